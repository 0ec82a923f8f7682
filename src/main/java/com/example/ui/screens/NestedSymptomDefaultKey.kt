package com.example.ui.screens

/**
 * Returns null for every item, so no item gets its own key.
 */
object NestedSymptomDefaultKey : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = null
}

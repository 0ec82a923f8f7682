/*
 * Stateless function object that fits wherever an (Any) -> Any? content-type lambda is expected.
 */
package com.example.ui.screens

/**
 * Returns null for every item, so all items share one content type.
 */
object EducationalConditionDefaultContentType : Function1<Any, Any?> {
    override fun invoke(item: Any): Any? = null
}

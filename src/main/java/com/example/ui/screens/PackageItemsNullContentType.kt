/*
 * Content-type function that returns null for whatever item it gets.
 */
package com.example.ui.screens

object PackageItemsNullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}

package com.example.ui.screens

/** Тип содержимого элемента списка по его индексу. */
internal class ServicesItemContentTypeLambda(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    /**
     * An index outside items throws; a null type is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

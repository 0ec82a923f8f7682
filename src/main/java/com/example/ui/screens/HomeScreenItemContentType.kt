package com.example.ui.screens

import com.example.data.model.ClinicService

// Resolves the lazy-list content type of the service at the given index.
internal class HomeScreenItemContentType(
    private val contentType: Function1<ClinicService, Any?>,
    private val items: List<ClinicService>
) : Function1<Int, Any?> {
    /**
     * Reads the stored list on each call, so index must be in range.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}

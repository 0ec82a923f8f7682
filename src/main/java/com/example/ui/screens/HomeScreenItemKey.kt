package com.example.ui.screens

import com.example.data.model.ClinicService

// Resolves the lazy-list key of the service at the given index.
internal class HomeScreenItemKey(
    private val key: Function1<ClinicService, Any>,
    private val items: List<ClinicService>
) : Function1<Int, Any> {
    /**
     * Keys from key must stay unique across items; index must be in range.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}

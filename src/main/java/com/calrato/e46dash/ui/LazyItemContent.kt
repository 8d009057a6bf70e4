/*
 * Draws one lazy-list row by fetching the fuel sample at the index and passing it to
 * displayFillEntry.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.dashboard.FuelSample

class LazyItemContent(private val fills: List<FuelSample>) {
    @Composable
    fun drawItem(scope: LazyItemScope, index: Int) {
        val fuel = fills[index]
        displayFillEntry(fuel)
    }
}

/*
 * Renders one row of the found-module list inside a lazy list; tapping the row makes its module
 * the current selection.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.diag.ModuleScanner

class FaultItemsContent(private val modules: List<ModuleScanner.FoundModule>, private val selection: MutableState<ModuleScanner.Module?>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within modules, or the lookup throws.
        val entry = modules[index]
        // Keying remember on the entry keeps the same click callback across recompositions until
        // that row's entry changes.
        val onClick = remember(entry) { SelectFaultAction(entry, selection) }
        ModuleRow(entry, onClick)
    }
}

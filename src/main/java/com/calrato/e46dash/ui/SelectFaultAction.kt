/*
 * Click callback that stores a found entry's module in Compose state as the current selection.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.diag.ModuleScanner

class SelectFaultAction(private val entry: ModuleScanner.FoundModule, private val selection: MutableState<ModuleScanner.Module?>) : () -> Unit {
    override fun invoke() {
        setSelectedModule(selection, entry.module)
    }
}

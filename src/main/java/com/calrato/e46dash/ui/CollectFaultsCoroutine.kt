/*
 * Scans modules over a transport, adding each entry the scanner reports to a shared buffer and
 * publishing it to Compose state as the scan runs.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.diag.EcuTransport
import app.diag.ModuleScanner
import java.util.ArrayList

class CollectFaultsCoroutine(private val found: ArrayList<ModuleScanner.FoundModule>, private val modules: MutableState<List<ModuleScanner.FoundModule>>) {
    suspend fun invokeOn(transport: EcuTransport): Any? = ModuleScanner.scan(transport) { entry ->
        found.add(entry)
        // toList hands the state a fresh snapshot after each entry instead of the mutable buffer
        // itself.
        setFoundModules(modules, found.toList())
    }
}

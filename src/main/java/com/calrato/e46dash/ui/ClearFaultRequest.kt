/*
 * Binds one module so that clearing its faults can be passed around as a suspend function that
 * takes only a transport.
 */
package com.calrato.e46dash.ui

import app.diag.EcuTransport
import app.diag.ModuleScanner

class ClearFaultRequest(private val module: ModuleScanner.Module) {
    suspend fun invokeOn(transport: EcuTransport): Boolean = ModuleScanner.clearFaults(transport, module)
}

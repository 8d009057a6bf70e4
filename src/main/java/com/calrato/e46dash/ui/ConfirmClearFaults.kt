/*
 * Clears one module's stored faults through the dashboard transport, raising a clearing flag while
 * it runs. If the module does not confirm, an error message is set. The flag is then lowered and
 * the module list is rescanned.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.dashboard.DashboardModel
import app.diag.ModuleScanner
import kotlinx.coroutines.CoroutineScope

class ConfirmClearFaults(
    private val module: ModuleScanner.Module,
    private val clearing: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val scope: CoroutineScope,
    private val modules: MutableState<List<ModuleScanner.FoundModule>>
) {
    suspend operator fun invoke(launchScope: CoroutineScope) {
        setClearing(clearing, true)
        // a failed transport counts as an unconfirmed clear
        val confirmed = DashboardModel.withTransport(ClearFaultRequest(module)::invokeOn).getOrDefault(false)
        if (!confirmed) {
            // For example, a module whose name is ENGINE produces "The engine didn't confirm the
            // clear."
            setClearError(error, "The " + module.name.lowercase() + " didn't confirm the clear.")
        }
        // The clearing flag drops before rescanModules starts, whether or not the clear was
        // confirmed.
        setClearing(clearing, false)
        rescanModules(scope, clearing, error, modules)
    }
}

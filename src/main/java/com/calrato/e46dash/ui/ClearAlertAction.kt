/*
 * Zero-argument callback that asks ServiceStore to clear the alert stored under its item's id.
 */
package com.calrato.e46dash.ui

import app.dashboard.ServiceItem
import app.dashboard.ServiceStore

class ClearAlertAction(private val item: ServiceItem) : () -> Unit {
    override fun invoke() {
        ServiceStore.clearAlert(item.id)
    }
}

/*
 * Click callback that makes the given service item the alert currently shown in Compose state.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.dashboard.ServiceItem

class ShowAlertAction(private val item: ServiceItem, private val shown: MutableState<ServiceItem?>) : () -> Unit {
    override fun invoke() {
        setShownAlert(shown, item)
    }
}

package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.zalrotia.DongleState
import app.usb.UsbDeviceMonitor

/** Asks for USB permission when it was refused, otherwise rescans; then clears the pending flag. */
private suspend fun permissionCoroutine(
    state: DongleState,
    usb: UsbDeviceMonitor,
    pending: MutableState<Boolean>
) {
    when (state) {
        // Only a refused dongle asks for permission; every other state rescans instead.
        DongleState.NOT_ALLOWED -> usb.requestPermission()
        else -> usb.rescan()
    }
    // Reset only after the suspending call returns.
    pending.value = false
}

package com.calrato.e46dash.ui

import androidx.compose.runtime.DisposableEffectResult
import app.usb.UsbDeviceMonitor

/** Stops the USB monitor when the effect is disposed. */
class DisposeHandle(private val usb: UsbDeviceMonitor) : DisposableEffectResult {
    /**
     * Runs when the owning effect leaves composition or restarts.
     */
    override fun dispose() {
        usb.stop()
    }
}

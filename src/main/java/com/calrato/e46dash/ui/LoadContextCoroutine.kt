/*
 * Returns UsbCableManager's description of the first driver for the given context, as a string.
 */
package com.calrato.e46dash.ui

import android.content.Context
import app.diag.UsbCableManager

internal suspend fun loadContextCoroutine(context: Context): String {
    return UsbCableManager.describeFirstDriver(context)
}

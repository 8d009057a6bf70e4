package com.calrato.e46dash.phone

import android.content.Context

/** Whether the car-data bar floats over other phone-link apps while this app is in the background. */
class OverlayBarSettings(context: Context) {
    private val prefs = context.getSharedPreferences("overlay_bar", Context.MODE_PRIVATE)

    var barOn: Boolean
        get() = prefs.getBoolean("bar_on", false)
        set(value) = prefs.edit().putBoolean("bar_on", value).apply()
}

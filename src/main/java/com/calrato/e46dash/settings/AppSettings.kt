package com.calrato.e46dash.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Settings the screens share: whether the MAPS page's side panel is unfolded, and the map card's tips. */
object AppSettings {
    private val open = MutableStateFlow(true)
    val panelOpen: StateFlow<Boolean> = open

    fun setPanelOpen(open: Boolean) {
        this.open.value = open
    }

    fun current() = Current()

    class Current(val showMapTips: Boolean = true)
}

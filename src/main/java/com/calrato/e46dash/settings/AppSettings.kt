package com.calrato.e46dash.settings

import app.dashboard.DashboardModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Settings the screens share: whether the MAPS page's side panel is unfolded (it starts as stored, or as the
 * screen-size default), and the map card's tips.
 */
object AppSettings {
    private val open = MutableStateFlow(!DashboardModel.settings.mapPanelHidden)
    val panelOpen: StateFlow<Boolean> = open

    fun setPanelOpen(open: Boolean) {
        this.open.value = open
    }

    fun current() = Current()

    class Current(val showMapTips: Boolean = true)
}

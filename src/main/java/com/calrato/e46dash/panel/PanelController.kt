package com.calrato.e46dash.panel

import app.dashboard.DashboardModel
import com.calrato.e46dash.settings.AppSettings

/** The car panel that folds out beside the phone's map. */
object PanelController {
    /** Folds the panel away, leaving the room to the phone's map, and stores the fold. */
    fun close() {
        AppSettings.setPanelOpen(false)
        DashboardModel.settings.setMapPanelHidden(true)
    }
}

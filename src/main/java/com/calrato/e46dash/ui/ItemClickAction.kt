/*
 * Click handler for one trip: it first stores the trip's start time in the selection state, then
 * passes that same start to ClockSource's setAnchor.
 */
package com.calrato.e46dash.ui

import app.dashboard.TripSummary
import j0.o1_2

class ItemClickAction(private val drive: TripSummary, private val selectedState: o1_2) :
    Function0<Unit> {
    fun runSelection() {
        setSelectedDrive(selectedState, drive.start)
        ClockSource.INSTANCE.setAnchor(drive.start)
    }

    override fun invoke() {
        runSelection()
    }
}

private fun setSelectedDrive(state: o1_2, start: Long) {
    state.value = start
}

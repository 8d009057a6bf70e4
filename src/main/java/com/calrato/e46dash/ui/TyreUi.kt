@file:JvmName("TyreUi")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.LowestTyre
import app.tyre.TyreMonitor
import app.tyre.TyreState

/** The four wheels as TyreMonitor sees them, built again whenever a sensor is heard or assigned. */
@Composable
fun rememberTyreSensors(): List<TyreState> {
    val readings by TyreMonitor.instance.readingsFlow.collectAsStateWithLifecycle()
    val addresses by TyreMonitor.instance.addressFlow.collectAsStateWithLifecycle()
    return remember(readings, addresses) { TyreMonitor.instance.buildStates(System.currentTimeMillis(), false) }
}

/** The wheel with the lowest pressure among those with a reading, or null when no sensor is heard. */
fun lowestTyre(tyres: List<TyreState>): LowestTyre? {
    val lowest = tyres.filter { it.reading != null }.minByOrNull { it.reading!!.kpa } ?: return null
    return LowestTyre(lowest.wheel.label, lowest.reading!!.bar, lowest.isLow)
}

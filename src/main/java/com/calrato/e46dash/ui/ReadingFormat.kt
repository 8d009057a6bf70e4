// The instrument's gear and speed-unit texts (CarPanel).
@file:JvmName("ReadingFormat")

package com.calrato.e46dash.ui

import app.dashboard.CarState
import app.zalrotia.UnitConverter
import app.zalrotia.Units

/** An automatic's selector letter, with the gear beside D, S or M; else the gear, "N" without one. */
fun gearLabel(state: CarState): String {
    val gear = state.gear?.toString()
    val selector = state.selector ?: return gear ?: "N"
    return if (selector in "DSM" && gear != null) "$selector$gear" else selector.toString()
}

fun isSportMode(state: CarState): Boolean = state.selector == 'S' || state.selector == 'M'

/** The speed's unit, marked when the speed comes from GPS. */
fun speedUnit(state: CarState, units: Units): String =
    UnitConverter.INSTANCE.getSpeedUnit(units) + if (state.speedFromGps) " · GPS" else ""

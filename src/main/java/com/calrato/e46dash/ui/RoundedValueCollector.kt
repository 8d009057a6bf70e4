package com.calrato.e46dash.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

// Forwards each value rounded to the nearest multiple of ten.
class RoundedValueCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Ties round toward positive infinity: 14 gives 10, 15 gives 20, -15 gives -10.
        downstream.emit(((value / 10f).roundToInt() * 10))
    }
}

/*
 * Adds one to the state's intValue by reading it and writing back that value plus one, so 0
 * becomes 1.
 */
package com.calrato.e46dash.ui

import j0.m1_2
import kotlinx.coroutines.CoroutineScope

class IncrementCounterAction(private val state: m1_2) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val i = readRetryCountValue(state)
        writeCounterValue(state, i + 1)
    }
}

private fun readRetryCountValue(state: m1_2) = state.intValue

private fun writeCounterValue(state: m1_2, value: Int) {
    state.intValue = value
}

/*
 * Raises the shared state's intValue by one, reading the current value and then writing it back,
 * so 3 becomes 4.
 */
package com.calrato.e46dash.ui

import j0.m1_2
import kotlinx.coroutines.CoroutineScope

class CounterStepAction(private val state: m1_2) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val count = readRetryCountPublic(state)
        writeRetryCountPublic(state, count + 1)
    }
}

private fun readRetryCountPublic(state: m1_2) = state.intValue

private fun writeRetryCountPublic(state: m1_2, value: Int) {
    state.intValue = value
}

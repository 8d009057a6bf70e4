/*
 * Reads fault data from the active dashboard source and publishes its items and message to Compose
 * state, holding a loading flag up during the read.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.dashboard.DashboardModel
import app.dashboard.DtcResult
import kotlinx.coroutines.CoroutineScope

class FetchConnectionStatus(private val flag: MutableState<Boolean>, private val busy: MutableState<Boolean>, private val list: MutableState<Any?>, private val text: MutableState<String?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        setModuleFlag(flag, true)
        setBusyFlag(busy, false)
        val result: DtcResult? = DashboardModel.activeSource?.readData()
        // With no active source, the items become null rather than an empty list.
        setModuleItems(list, result?.items)
        // no active source means there is nothing to talk to
        setModuleText(text, if (result == null) "No connection" else result.message)
        // The flag is lowered only after both the items and the text are set.
        setModuleFlag(flag, false)
    }
}

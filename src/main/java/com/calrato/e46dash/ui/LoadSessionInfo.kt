/*
 * Sends data through the active dashboard source, then stores the returned message and empties the
 * item list, keeping a loading flag raised around the call.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import app.dashboard.DashboardModel
import app.dashboard.DtcResult
import kotlinx.coroutines.CoroutineScope

class LoadSessionInfo(private val busy: MutableState<Boolean>,private val flag: MutableState<Boolean>,private val text: MutableState<String?>,private val list: MutableState<Any?>) { suspend operator fun invoke(scope: CoroutineScope){setBusyFlag(busy,false);setModuleFlag(flag,true);val result: DtcResult? = DashboardModel.activeSource?.sendData()
 // With no active source the message becomes null; either way the items end up empty.
 setModuleText(text,result?.message);setModuleItems(list,emptyList<Any?>());setModuleFlag(flag,false)}}

/*
 * Runs a shell command through UnitPowerOff, choosing the root su path or the app's own adb path,
 * and returns that call's Result.
 */
package com.calrato.e46dash.ui

import android.content.Context
import app.zalrotia.ShellAccess
import app.zalrotia.UnitPowerOff

private suspend fun connectCoroutine(
    useRoot: Boolean,
    context: Context,
    command: String,
    access: ShellAccess
): Result<String> =
    if (useRoot) UnitPowerOff.runSu(context, command, access)
    else UnitPowerOff.runSelfAdb(context, command, access)

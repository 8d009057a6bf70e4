/*
 * Suspends until PrivilegeDetector reports which ShellAccess is available.
 */
package com.calrato.e46dash.ui

import app.zalrotia.PrivilegeDetector
import app.zalrotia.ShellAccess

private suspend fun resetCoroutine(): ShellAccess =
    PrivilegeDetector.INSTANCE.detectAccess()

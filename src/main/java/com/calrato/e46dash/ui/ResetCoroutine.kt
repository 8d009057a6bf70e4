package com.calrato.e46dash.ui

import app.zalrotia.PrivilegeDetector

/**
 * Returns the access info from PrivilegeDetector.detectAccess, with no input needed.
 */
private suspend fun resetCoroutine(): PrivilegeDetector.AccessInfo =
    PrivilegeDetector.detectAccess()

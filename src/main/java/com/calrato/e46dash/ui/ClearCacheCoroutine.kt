package com.calrato.e46dash.ui

import android.content.Context
import app.zalrotia.ConflictScanner

/**
 * Returns the conflicting apps that ConflictScanner.scan finds for this context.
 */
private suspend fun clearCacheCoroutine(context: Context): List<ConflictScanner.ConflictApp> =
    ConflictScanner.scan(context)

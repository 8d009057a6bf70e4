package com.calrato.e46dash.ui

import android.content.Context
import app.zalrotia.ConflictFacts
import app.zalrotia.ConflictScanner

/**
 * Returns the facts about the known conflicting apps that ConflictScanner.scan finds for this context.
 */
private suspend fun clearCacheCoroutine(context: Context): ConflictFacts =
    ConflictScanner.INSTANCE.scan(context)

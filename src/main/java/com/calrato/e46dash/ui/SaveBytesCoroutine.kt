package com.calrato.e46dash.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.diag.DiagClient

internal suspend fun saveBytesCoroutine(
    busy: MutableState<Boolean>,
    context: Context,
    txId: Int?,
    request: ByteArray,
    output: MutableState<String>,
) {
    busy.value = true

    val raw = runCatching {
        // A null txId throws here and is caught, so it appears as an "Error:" entry.
        DiagClient.queryEcu(context, txId!!, request)
    }.fold(
        onSuccess = { it },
        onFailure = { "Error: ${it.message}" },
    )

    // Prepend so the newest reply comes first, and cap the buffer at 4000 chars.
    val prev = output.value
    // take keeps the head, so the oldest replies are cut.
    output.value = "$raw\n\n$prev".take(4_000)
    busy.value = false
}

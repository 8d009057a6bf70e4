// The header's clock (CarPanel).
@file:JvmName("HeaderClock")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/** The time now, moved on at each new minute. */
@Composable
fun rememberClock(): Long {
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, the loop starts once and is cancelled when this leaves the composition.
    LaunchedEffect(Unit) {
        while (true) {
            // Waits out the rest of the current minute, so each update lands on a minute boundary;
            // for example, now = 125,000 ms waits 55,000 ms.
            delay(60_000L - now % 60_000L)
            now = System.currentTimeMillis()
        }
    }
    return now
}

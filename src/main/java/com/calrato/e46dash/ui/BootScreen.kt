/*
 * Shows a black splash with the boot text as a wordmark, runs one timed sequence, then reports
 * completion through the latest onDone. A single LaunchedEffect drives two Animatables.
 * animatedScale is passed to drawWordmark as the text alpha. fadeOut is applied to the whole Box
 * through graphicsLayer. The timing is a 300 ms wait, a 700 ms fade-in, a 1500 ms hold and a 450
 * ms fade-out, about 2.95 s in all. A tap calls onDone at once.
 */
package com.calrato.e46dash.ui

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import com.calrato.e46dash.R
import kotlinx.coroutines.delay
import m.c0_2

private val black = Color(0xFF000000)

/**
 * Boot splash: a black full-screen wordmark that fades in, holds, then fades out and calls
 * [onDone]; a tap dismisses it early.
 */
@Composable
fun BootScreen(
    logo: LogoMode,
    onDone: () -> Unit
) {
    // The effect and the tap handler are both keyed on Unit, so they read this updated state to
    // reach the newest onDone instead of the one captured at first composition.
    val currentOnDone by rememberUpdatedState(onDone)
    // This value is only used as the wordmark's alpha, rising from 0 to 1; the text size itself
    // never changes.
    val animatedScale = remember { Animatable(0f) }
    // This is the alpha of the whole splash; it starts opaque and reaches 0 before onDone runs.
    val fadeOut = remember { Animatable(1f) }
    val bootText = stringResource(R.string.boot_text)

    LaunchedEffect(Unit) {
        delay(300)
        animatedScale.animateTo(1f, tween(700, easing = c0_2.d()))
        delay(1500)
        fadeOut.animateTo(0f, tween(450, easing = c0_2.c()))
        // onDone runs only after the fade-out has finished, so the splash is invisible when
        // control moves on.
        currentOnDone()
    }

    Box(
        modifier = Modifier.fillMaxSize().graphicsLayer { alpha = fadeOut.value }.background(black).pointerInput(Unit) {
            detectTapGestures(onTap = { currentOnDone() })
        }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val cx = size.width / 2
            // The anchor sits slightly below centre: on a canvas 600 px tall, the baseline lands
            // at 318.
            val cy = size.height * 0.53f
            when (logo) {
                LogoMode.WORDMARK -> drawWordmark(Offset(cx, cy), size.height, animatedScale.value, bootText)
                // OFF draws nothing, but the black screen still follows the same timed sequence.
                LogoMode.OFF -> {}
            }
        }
    }
}

/** Draws the upper-cased text centred on [anchor] with a thin underline as wide as the text. */
private fun DrawScope.drawWordmark(anchor: Offset, h: Float, alpha: Float, bootText: String) {
    if (alpha <= 0f) return
    val word = bootText.uppercase()
    val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.White.copy(alpha = alpha).toArgb()
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
        textSize = 0.095f * h
        letterSpacing = 0.3f
    }
    val nativeCanvas = drawContext.canvas.nativeCanvas
    nativeCanvas.drawText(word, anchor.x, anchor.y, p)
    val w = p.measureText(word) / 2
    val lineY = anchor.y + 0.055f * h
    drawLine(
        color = Color.White.copy(alpha = alpha * 0.45f),
        start = Offset(anchor.x - w, lineY),
        end = Offset(anchor.x + w, lineY),
        strokeWidth = h * 0.004f
    )
}

package com.calrato.e46dash.ui

import android.os.SystemClock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import app.media.PlayerController
import app.media.PlayerController.PlaybackState
import java.util.Locale

// The phone's playback as the player reads it.
private val PlaybackState.artist get() = artist().orEmpty()
private val PlaybackState.title get() = title().orEmpty()
private val PlaybackState.album get() = album().orEmpty()
private val PlaybackState.mediaId get() = mediaId().orEmpty()
private val PlaybackState.artwork get() = artwork()
private val PlaybackState.isPlaying get() = isPlaying()
private val PlaybackState.durationSec get() = durationSec()
private val PlaybackState.positionSec get() = progressAt(positionUpdatedAt())
private val PlaybackState.positionUpdatedAt get() = positionUpdatedAt()
private fun PlaybackState.positionAt(now: Long) = progressAt(now)

@Composable
fun MiniPlayer(
    modifier: Modifier = Modifier,
    coverSize: Dp = 40.dp,
    compact: Boolean = false
) {
    // Nothing to show until the phone reports what it plays.
    val state = PlayerController.state.collectAsStateWithLifecycle().value ?: return
    val scale = LocalUiScale.current

    BoxWithConstraints(modifier) {
        // In a narrow compact layout the previous-track button is left out
        val narrow = compact && maxWidth < 300.dp * scale

        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Cover(state, coverSize * scale)

                Column(
                    Modifier
                        .weight(1f)
                        .padding(start = 10.dp, end = 4.dp)
                ) {
                    if (state.artist.isNotBlank()) {
                        Text(
                            state.artist,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = bodyStyle(14f, DashColors.accent, FontWeight.Bold)
                        )
                    }
                    val title = state.title
                    Text(
                        if (title.isBlank()) "Playing" else title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = bodyStyle(16f, DashColors.textPrimary, FontWeight.Bold)
                    )
                    // Blank values and values equal to the title are dropped, and distinct
                    // collapses mediaId and album into one when they match. For example, "A" and
                    // "A" give "A", while "A" and "B" give "A · B".
                    val i14 = listOf(state.mediaId, state.album)
                        .filter { !it.isBlank() && it != state.title }
                        .distinct()
                        .joinToString(" \u00b7 ")
                    if (i14.isNotEmpty()) {
                        Text(
                            i14,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = bodyStyle(14f, DashColors.textSecondary)
                        )
                    }
                }

                if (!narrow) {
                    MediaButton(MediaAction.PREV, onClick = { PlayerController.skipPrevious() })
                }
                MediaButton(
                    if (state.isPlaying) MediaAction.PAUSE else MediaAction.PLAY,
                    primary = true,
                    onClick = { PlayerController.playPause() }
                )
                MediaButton(MediaAction.NEXT, onClick = { PlayerController.skipNext() })
            }

            // With no duration but a running position, the bar shows only the elapsed time and
            // leaves the right-hand label empty.
            if (state.durationSec > 0 || state.positionSec > 0) {
                Progress(
                    state,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = if (compact) 4.dp else 6.dp)
                )
            }
        }
    }
}

@Composable
private fun Cover(
    state: PlaybackState,
    size: Dp
) {
    Box(
        Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .background(DashColors.surface),
        contentAlignment = Alignment.Center
    ) {
        val artwork = state.artwork
        if (artwork != null) {
            // Keyed on the artwork object, so the bitmap is converted again only when the artwork
            // changes.
            val image = remember(artwork) { artwork.asImageBitmap() }
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Canvas(Modifier.size(size * 0.45f)) {
                drawNoteIcon(DashColors.accent)
            }
        }
    }
}

@Composable
private fun Progress(
    state: PlaybackState,
    modifier: Modifier
) {
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }

    // Restarts whenever play state or the position timestamp changes, so ticks realign to each new
    // position update.
    LaunchedEffect(state.isPlaying, state.positionUpdatedAt) {
        // Refreshing now before the playing check keeps a paused bar at its current position
        // instead of a stale one.
        now = SystemClock.elapsedRealtime()
        // While paused nothing ticks, so the bar and time stay fixed.
        if (!state.isPlaying) return@LaunchedEffect
        // Tick on whole seconds counted from the last position update
        while (true) {
            // Phase is how far now sits past the last whole second since the position update,
            // always 0..999 because mod stays non-negative. For example, an update at 10_000 ms
            // and now at 12_350 ms gives phase 350, so the wait is 650 ms and the next tick lands
            // at 13_000.
            val phase = (now - state.positionUpdatedAt).mod(1000L)
            // The wait is always between 1 and 1000 ms, so the loop never spins without
            // suspending.
            delay(1000L - phase)
            now = SystemClock.elapsedRealtime()
        }
    }

    // Reading now here makes each tick recompose with a fresh position.
    val position = state.positionAt(now)
    val duration = state.durationSec
    val fill = DashColors.accent
    val track = DashColors.track

    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            formatTime(position),
            maxLines = 1,
            style = monoStyle(14f, DashColors.textSecondary, FontWeight.Medium)
        )
        Canvas(
            Modifier
                .weight(1f)
                .height(10.dp)
                .padding(horizontal = 8.dp)
        ) {
            val centerY = size.height / 2
            val stroke = 3.dp.toPx()
            drawLine(track, Offset(0f, centerY), Offset(size.width, centerY), stroke, StrokeCap.Round)
            if (duration > 0) {
                // Clamped so a position past the duration fills the bar and stops there. For
                // example, 90 s of 180 s puts progressX at half the width.
                val progressX = size.width * (position.toFloat() / duration).coerceIn(0f, 1f)
                // Nothing is drawn for the fill when progress is zero, but the knob is still drawn
                // at the start.
                if (progressX > 0f) {
                    drawLine(fill, Offset(0f, centerY), Offset(progressX, centerY), stroke, StrokeCap.Round)
                }
                drawCircle(fill, stroke * 1.4f, Offset(progressX, centerY))
            }
        }
        Text(
            if (duration > 0) formatTime(duration) else "",
            maxLines = 1,
            style = monoStyle(14f, DashColors.textSecondary, FontWeight.Medium)
        )
    }
}

@Composable
private fun MediaButton(
    act: MediaAction,
    primary: Boolean = false,
    onClick: () -> Unit
) {
    val scale = LocalUiScale.current
    // The primary button is larger and tinted, and every button clips to a circle so the click
    // ripple stays round.
    val e = Modifier
        .size((if (primary) 42.dp else 36.dp) * scale)
        .clip(CircleShape)
        .background(if (primary) DashColors.accent.copy(alpha = 0.16f) else Color.Transparent)
        .clickable(onClick = onClick)

    Box(
        e,
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.size((if (primary) 16.dp else 13.dp) * scale)) {
            val fg = if (primary) {
                DashColors.accent
            } else {
                DashColors.textPrimary
            }
            when (act) {
                MediaAction.PLAY -> drawTriangle(fg, 0.12f, 1.0f)
                MediaAction.PAUSE -> {
                    // Two bars, each 0.28 of the width, start at 0.12 and 0.6, leaving a gap of
                    // 0.2 between them.
                    val g = size.width * 0.28f
                    drawRect(fg, Offset(size.width * 0.12f, 0f), Size(g, size.height))
                    drawRect(fg, Offset(size.width * 0.6f, 0f), Size(g, size.height))
                }
                MediaAction.NEXT -> {
                    // The triangle tip at 0.78 stops just short of the bar that starts at 0.8.
                    drawTriangle(fg, 0f, 0.78f)
                    drawRect(
                        fg,
                        Offset(size.width * 0.8f, 0f),
                        Size(size.width * 0.18f, size.height)
                    )
                }
                MediaAction.PREV -> {
                    drawRect(
                        fg,
                        Offset(size.width * 0.02f, 0f),
                        Size(size.width * 0.18f, size.height)
                    )
                    // Reversed puts the tip at 0.22, just right of the bar that ends at 0.2, so
                    // the icon points left.
                    drawTriangle(fg, 0.22f, 1.0f, reversed = true)
                }
            }
        }
    }
}

// Placeholder note glyph shown when there is no artwork
private fun DrawScope.drawNoteIcon(color: Color) {
    val w = size.width
    val h = size.height
    drawCircle(color, w * 0.22f, Offset(w * 0.3f, h * 0.78f))
    drawRect(color, Offset(w * 0.45f, h * 0.05f), Size(w * 0.1f, h * 0.73f))
    drawRect(color, Offset(w * 0.45f, h * 0.05f), Size(w * 0.4f, h * 0.12f))
}

// Triangle with its base at `from` and its tip at `to` (swapped when reversed), as fractions of the width
private fun DrawScope.drawTriangle(
    color: Color,
    from: Float,
    to: Float,
    reversed: Boolean = false
) {
    val fromX = size.width * from
    val toX = size.width * to
    val path = Path()
    if (!reversed) {
        path.moveTo(fromX, 0f)
        path.lineTo(toX, size.height / 2)
        path.lineTo(fromX, size.height)
    } else {
        path.moveTo(toX, 0f)
        path.lineTo(fromX, size.height / 2)
        path.lineTo(toX, size.height)
    }
    path.close()
    drawPath(path, color)
}

private fun formatTime(totalSeconds: Int): String {
    // Negative input is shown as 0:00. For example, 125 gives "2:05" and 3725 gives "1:02:05".
    val z = maxOf(totalSeconds, 0)
    return if (z >= 3600) {
        "%d:%02d:%02d".format(Locale.US, z / 3600, (z / 60) % 60, z % 60)
    } else {
        "%d:%02d".format(Locale.US, z / 60, z % 60)
    }
}

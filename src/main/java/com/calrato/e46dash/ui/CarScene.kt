package com.calrato.e46dash.ui

import android.content.Context
import android.view.TextureView
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.DashboardModel

/**
 * 3D car body drawn into a [TextureView] by [CarGl].
 *
 *  - The body color, camera mode, spin flag, neon look and the four on/off flags are
 *    pushed into the render state after every composition.
 *  - Dragging turns the car.
 *  - Falls back to [CarStill] when [CarGl] reports no GLES 3 support.
 */
@Composable
fun CarScene(
    bodyColor: Color,
    modifier: Modifier = Modifier,
    // Auto-rotation; off by default.
    spinning: Boolean = false,
    cameraMode: CameraPreset? = CameraPreset.QUARTER,
    // Up to four on/off flags for the renderer; missing entries count as off.
    paints: List<Boolean> = emptyList(),
    // The neon look (lit only by the theme's accents) instead of the painted body.
    neon: Boolean = false,
) {
    val glState by CarGl.state.collectAsStateWithLifecycle()

    // Without GLES 3 only the static car is shown.
    if (glState == RendererState.NO_GL3) {
        // Returning early skips everything below, so no surface listener is created and no effects
        // are registered while GLES 3 is missing.
        CarStill(bodyColor, modifier)
        return
    }

    val context = LocalContext.current
    // The surface listener and its render state live as long as this composable.
    val listener = remember { CarView(context.applicationContext) }
    // Settings object read by the renderer; every writer below follows its changes with
    // CarGl.wake() so they get drawn.
    val rs = listener.renderState

    val selectedCar by DashboardModel.selectedCar.collectAsStateWithLifecycle()
    // Keyed on the chosen car, so the model path lookup reruns only when the car
    // changes.
    val modelPath = remember(selectedCar) {
        CarModelLoader.INSTANCE.modelPathFor(selectedCar)
    }

    val cp = ThemeSettings.INSTANCE.resolvedTheme

    // Runs after every successful composition, so a recomposition with unchanged values still
    // rewrites the settings and wakes the renderer.
    SideEffect {
        pushCarState(rs, cameraMode, bodyColor, spinning, cp, paints, modelPath, neon)
    }

    // Every car-state update asks the renderer for a new frame.
    LaunchedEffect(listener) {
        DashboardModel.carStateFlow.collect { CarGl.wake() }
    }

    DisposableEffect(listener) {
        onDispose {
            // Keyed on the remembered listener, so this runs once, when the scene leaves
            // composition.
            CarGl.forget(listener)
        }
    }

    Box(
        modifier = modifier.onGloballyPositioned { c -> pushLayoutBounds(rs, c) }
    ) {
        // The factory runs once per view, so the listener is attached only then, not on
        // recomposition.
        AndroidView(
            factory = { c -> createTextureView(listener, c) },
            modifier = Modifier.fillMaxSize(),
        )
        // Dragging turns the car; the release time is handed to the renderer.
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Horizontal drag adds 0.008 to yaw per pixel, vertical adds half that to
                    // pitch; a 100 px drag adds 0.8 to yaw or 0.4 to pitch. The renderer takes
                    // the yaw and pitch deltas, and reads spinning as the touch in progress and
                    // releaseTimeMs as its release time.
                    detectDragGestures(
                        onDragStart = {
                            draggedSettings.add(rs)
                            rs.isSpinning = true
                            CarGl.wake()
                        },
                        onDragEnd = {
                            draggedSettings.remove(rs)
                            rs.isSpinning = false
                            rs.releaseTimeMs = System.currentTimeMillis()
                            CarGl.wake()
                        },
                        onDragCancel = {
                            draggedSettings.remove(rs)
                            rs.isSpinning = false
                            rs.releaseTimeMs = System.currentTimeMillis()
                            CarGl.wake()
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            rs.yawDelta += dragAmount.x * 0.008f
                            rs.pitchDelta += dragAmount.y * 0.004f
                            CarGl.wake()
                        },
                    )
                }
        )
    }
}

// ── TextureView construction ───────────────────────────────────────────

private fun createTextureView(
    listener: CarView,
    context: android.content.Context,
): TextureView =
    TextureView(context).apply {
        // An opaque view blends in nothing behind it, so whatever is drawn here covers the layout
        // underneath.
        isOpaque = true
        surfaceTextureListener = listener
    }

// ── Render-state push ──────────────────────────────────────────────────

// Render settings whose car is being dragged right now.
private val draggedSettings: MutableSet<RenderSettings> =
    java.util.Collections.newSetFromMap(java.util.WeakHashMap<RenderSettings, Boolean>())

private fun pushCarState(
    rs: RenderSettings,
    cameraMode: CameraPreset?,
    bodyColor: Color,
    spinning: Boolean,
    cp: ThemeColors,
    paints: List<Boolean>,
    modelPath: String,
    neon: Boolean,
) {
    // The renderer reads the mode unchecked, so no mode keeps the default QUARTER framing.
    rs.setCameraMode(cameraMode ?: CameraPreset.QUARTER)
    rs.bodyColor[0] = bodyColor.red
    rs.bodyColor[1] = bodyColor.green
    rs.bodyColor[2] = bodyColor.blue
    // The spin flag is the renderer's touch flag too, so a drag in progress keeps it set.
    if (rs !in draggedSettings) rs.isSpinning = spinning
    rs.isNeon = neon
    // The clear colour behind the page gradient is the page's own background.
    val ambient = Color(cp.background.toULong())
    rs.ambientColor[0] = ambient.red
    rs.ambientColor[1] = ambient.green
    rs.ambientColor[2] = ambient.blue
    // Flags fill tyre flag slots 0–3 (the renderer's u_tyre) as 1f or 0f; entries past index 3
    // are ignored, e.g. [true] gives 1, 0, 0, 0.
    for (i in 0..3) rs.tyreFlags[i] = if (paints.getOrElse(i) { false }) 1f else 0f
    rs.modelAsset = modelPath
    CarGl.wake()
}

// Position of the scene in the root layout and the size of the root.
private fun pushLayoutBounds(rs: RenderSettings, coordinates: LayoutCoordinates) {
    val topLeft = coordinates.positionInRoot()
    val size    = coordinates.findRootCoordinates().size
    // Viewport slots (the renderer's page window u_win) hold x, y, root width, root height; a scene
    // at (40, 120) in a 1920×720 root gives 40, 120, 1920, 720.
    rs.viewport[0] = topLeft.x
    rs.viewport[1] = topLeft.y
    rs.viewport[2] = size.width.toFloat()
    rs.viewport[3] = size.height.toFloat()
    CarGl.wake()
}

/** Named paint presets and their colors. */
val paintColors: List<Pair<String, Color>> = listOf(
    "Titansilber"  to Color(0xFFA9AEB4),
    "Saphirschwarz" to Color(0xFF16181D),
    "Alpinweiss"   to Color(0xFFE8E9E8),
    "Topasblau"    to Color(0xFF223F7C),
    "Orientblau"   to Color(0xFF1B2442),
    "Imolarot"     to Color(0xFFB0141C),
    "Stahlgrau"    to Color(0xFF5F656C),
    "Mysticblau"   to Color(0xFF3A4E73),
)

/** Look up the color of a paint preset by its display name. Falls
 *  back to the first preset when the name isn't in [paintColors]. */
fun getColorByName(name: String): Color =
    (paintColors.firstOrNull { it.first == name } ?: paintColors[0]).second

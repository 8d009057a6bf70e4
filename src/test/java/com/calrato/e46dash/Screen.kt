package com.calrato.e46dash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The host's part under Robolectric, and the Compose semantics tree read without the Compose test libraries. */
object Screen {
    fun launch(page: String? = null, configure: Intent.() -> Unit = {}): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        page?.let { intent.putExtra(MainActivity.EXTRA_PAGE, it) }
        intent.configure()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * [activity]'s screen leaves composition, so Compose's main-thread dispatcher has nothing still queued when the
     * test ends, which would leave the next test of the sandbox without recompositions.
     */
    fun leave(activity: ComponentActivity?) {
        activity?.setContent {}
        settle(100)
    }

    /** Lets the UI settle: the main looper advanced in 16 ms frames. */
    fun settle(millis: Long = 1000) {
        repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        root(activity.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::walk)
        return out
    }

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Clicks the innermost clickable node that holds [text] or an ancestor of it. */
    fun click(activity: Activity, text: String) {
        val all = nodes(activity)
        val node = all.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("no \"$text\" on screen: ${texts(activity)}")
        tap(node)
    }

    /** Clicks [node], or its innermost clickable ancestor. */
    fun tap(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"${node.config.getOrNull(SemanticsProperties.Text)}\" is not clickable" }.invoke()
        settle()
    }

    /** The MapLibre map of the MapView that [activity] shows. */
    fun map(activity: Activity): MapLibreMap {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var map: MapLibreMap? = null
        checkNotNull(find(activity.window.decorView)).getMapAsync { map = it }
        return checkNotNull(map)
    }

    fun draw(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    fun savePng(activity: Activity, file: File) {
        val bitmap = draw(activity.window.decorView)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/*
 * Draws the app's press feedback as a Modifier.Node. While attached, it collects the interaction
 * source, tracks whether a press is in progress and asks for a redraw after each interaction; draw
 * paints the content and then, while pressed, a translucent rectangle over it.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.launch

/** The app's press feedback (InteractionIndication's node): while pressed, a veil of the theme's text colour. */
class InteractionIndicationNode(private val interactionSource: InteractionSource) : Modifier.Node(), DrawModifierNode {
    private var pressed = false

    override fun onAttach() {
        // The node's coroutineScope is cancelled on detach, which ends the collection.
        coroutineScope.launch {
            interactionSource.interactions.collect {
                when (it) {
                    is PressInteraction.Press -> pressed = true
                    is PressInteraction.Release, is PressInteraction.Cancel -> pressed = false
                }
                // pressed is a plain field, not snapshot state, so without this call a change
                // would not be redrawn.
                invalidateDraw()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // The colour is read at each draw, so it follows the current theme.
        if (pressed) drawRect(Color(MetricReader.INSTANCE.readMetric20().toULong()).copy(alpha = 0.12f))
    }
}

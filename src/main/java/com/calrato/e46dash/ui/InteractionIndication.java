/*
 * Shared IndicationNodeFactory whose create builds a fresh InteractionIndicationNode for each
 * interaction source it receives. Equality and hashing go by identity, and the private constructor
 * leaves INSTANCE as the only object this class creates.
 */
package com.calrato.e46dash.ui;

import androidx.compose.foundation.IndicationInstance;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.DelegatableNode;

import kotlin.jvm.internal.Intrinsics;

public final class InteractionIndication implements IndicationNodeFactory {
    public static final InteractionIndication INSTANCE = new InteractionIndication();

    private InteractionIndication() {
    }

    @Override
    public IndicationInstance rememberUpdatedInstance(InteractionSource interactionSource, Composer composer, int changed) {
        // Defers to the interface's default implementation and adds nothing of its own on this
        // path.
        return IndicationNodeFactory.super.rememberUpdatedInstance(interactionSource, composer, changed);
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public DelegatableNode create(InteractionSource interactionSource) {
        // A null source throws here before any node is built.
        Intrinsics.checkNotNullParameter(interactionSource, "interactionSource");
        return new InteractionIndicationNode(interactionSource);
    }
}

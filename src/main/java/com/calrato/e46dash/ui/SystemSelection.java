/*
 * Keeps one selected DiagnosticTab for the whole process in a static field that starts at SYSTEMS.
 * The setter rejects null, so only non-null tabs are stored through it.
 */
package com.calrato.e46dash.ui;

import kotlin.jvm.internal.Intrinsics;

final class SystemSelection {
    public static final SystemSelection instance = new SystemSelection();
    private static DiagnosticTab selected;

    private SystemSelection() {
    }

    public final DiagnosticTab getSelected() {
        return this.selected;
    }

    public final void setSelected(DiagnosticTab diagnosticTab) {
        Intrinsics.checkNotNullParameter(diagnosticTab, "<set-?>");
        this.selected = diagnosticTab;
    }

    static {
        DiagnosticTab diagnosticTab;
        diagnosticTab = DiagnosticTab.SYSTEMS;
        selected = diagnosticTab;
    }
}

/*
 * Holds one app-wide boolean in a StateFlow that starts false; clearFlag and raiseFlag overwrite
 * it. Readers get the same flow typed as a read-only StateFlow, so they can observe it but cannot
 * set it.
 */
package com.calrato.e46dash.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BusyFlag {
    public static final BusyFlag instance = new BusyFlag();
    private static final MutableStateFlow flag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private static final StateFlow flagReadOnly = flag;

    private BusyFlag() {
    }

    public final StateFlow getFlagReadOnly() {
        return flagReadOnly;
    }

    public final void clearFlag() {
        flag.setValue(Boolean.FALSE);
    }

    public final void raiseFlag() {
        flag.setValue(Boolean.TRUE);
    }
}

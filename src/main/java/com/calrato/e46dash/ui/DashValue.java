/*
 * Holds one dashboard entry as four final fields: a label, a status text, a value text and a
 * StatusLevel. Each one is checked non-null in the constructor.
 */
package com.calrato.e46dash.ui;

import kotlin.jvm.internal.Intrinsics;

final class DashValue {
    private final String label;
    private final StatusLevel lvl;
    private final String status;
    private final String value;

    public DashValue(String label, String status, String value, StatusLevel lvl) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(lvl, "lvl");
        this.label = label;
        this.status = status;
        this.value = value;
        this.lvl = lvl;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Field lvl is returned under the name getLevel, and the constructor takes it last, after
     * value.
     */
    public final StatusLevel getLevel() {
        return this.lvl;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getValue() {
        return this.value;
    }
}

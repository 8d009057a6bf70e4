/*
 * Immutable key made of a colour int, a width, a blur and a cap switch. Its equals and hashCode
 * cover all four, so matching settings compare equal as keys.
 */
package com.calrato.e46dash.ui;

final class GlowKey {
    private final int argb;
    private final float width;
    private final float blur;
    private final boolean cap;

    public GlowKey(int argb, float width, float blur, boolean cap) {
        this.argb = argb;
        this.width = width;
        this.blur = blur;
        this.cap = cap;
    }

    public final int getArgb() {
        return this.argb;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlowKey)) {
            return false;
        }
        GlowKey other = (GlowKey) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        return this.argb == other.argb
                && Float.compare(this.width, other.width) == 0
                && Float.compare(this.blur, other.blur) == 0
                && this.cap == other.cap;
    }

    public int hashCode() {
        // Float.hashCode works on the same bit patterns as Float.compare, which keeps the hash
        // consistent with equals.
        int result = Integer.hashCode(this.argb);
        result = result * 31 + Float.hashCode(this.width);
        result = result * 31 + Float.hashCode(this.blur);
        return result * 31 + Boolean.hashCode(this.cap);
    }

    public String toString() {
        return "GlowKey(argb=" + this.argb
                + ", width=" + this.width
                + ", blur=" + this.blur
                + ", cap=" + this.cap + ")";
    }
}

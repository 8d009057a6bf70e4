/*
 * Float helpers for an approximate cube root and linear interpolation.
 */
package util;

public abstract class MathKt {
    // Approximate cube root: a bit-level initial guess refined by two Newton steps.
    public static final float cbrt(float value) {
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(value) & 0x1ffffffffL) / 3) + 709952852);
        // Each step applies the Newton update x - (x - v/x²)/3, which refines the cube-root
        // estimate.
        float refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f;
        return refined - (refined - value / (refined * refined)) * 0.33333334f;
    }

    public static final float lerp(float start, float stop, float fraction) {
        // For example, lerp(10, 20, 0.25) gives 7.5 + 5 = 12.5; fractions outside 0..1
        // extrapolate.
        return (start * (1 - fraction)) + (stop * fraction);
    }

    public static final int lerpInt(int start, int stop, float fraction) {
        // For example, lerpInt(0, 10, 0.26) rounds 2.6 up to 3; Math.round rounds halves upward.
        return start + ((int) Math.round((double) (stop - start) * fraction));
    }
}

package app.text.style;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import c1.k_2;

import d1.v2_2;

import j0.b4_2;
import j0.o1_2;
import j0.q3_2;

import l2.h_2;

/**
 * A {@link CharacterStyle} and {@link UpdateAppearance} that applies a shader from a brush to the
 * span of text it is set on.
 */
public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    private final v2_2 brush;
    private final float outlineWidth;
    private final o1_2 colorState;

    /** Shader derived from the brush and the current state value. */
    private final b4_2 shaderState;

    /**
     * outlineWidth is passed unchanged to h_2.a on every draw-state update.
     */
    public ShaderSpan(v2_2 brush, float outlineWidth) {
        this.brush = brush;
        this.outlineWidth = outlineWidth;
        // The initial value comes from k_2.b.a(), and setColor replaces it.
        colorState = q3_2.f(k_2.c(k_2.b.a()), null, 2, null);
        shaderState = q3_2.c(() -> {
            // No shader until a usable value has been set.
            if (getColorValue() == 9205357640488583168L || k_2.k(getColorValue())) {
                return null;
            }
            return getBrush().b(getColorValue());
        });
    }

    public final v2_2 getBrush() {
        return brush;
    }

    public final long getColorValue() {
        return ((k_2) colorState.getValue()).m();
    }

    /**
     * Replaces the value the shader derivation reads. The brush never changes after construction.
     */
    public final void setColor(long newColor) {
        colorState.setValue(k_2.c(newColor));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        h_2.a(paint, outlineWidth);
        // A null result clears any shader the paint already carried.
        paint.setShader((Shader) shaderState.getValue());
    }
}

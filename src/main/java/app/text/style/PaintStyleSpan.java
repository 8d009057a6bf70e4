/*
 * Each time the span's draw state is updated, sets the TextPaint to fill or stroke from the stored
 * g_2 style. A null paint, or any other style, leaves the paint unchanged.
 */
package app.text.style;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import d1.o2_2;
import d1.s0_2;

import f1.g_2;
import f1.j_2;
import f1.k_2;

import java.util.Objects;

/**
 * CharacterStyle that applies a fill or stroke draw style to the paint of the span.
 */
public final class PaintStyleSpan extends CharacterStyle implements UpdateAppearance {
    private final g_2 style;

    public PaintStyleSpan(g_2 style) {
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (paint != null) {
            g_2 style = this.style;
            // Only the style is switched to FILL; stroke width, join, cap and path effect keep
            // their earlier values.
            if (Objects.equals(style, j_2.a)) {
                paint.setStyle(Paint.Style.FILL);
                return;
            }
            // Width, miter, join and cap are copied from the k_2 value, and StrokeMapper maps
            // unknown join or cap values to MITER or BUTT.
            if (style instanceof k_2) {
                k_2 stroke = (k_2) this.style;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke.f());
                paint.setStrokeMiter(stroke.d());
                paint.setStrokeJoin(StrokeMapper.toJoin(stroke.c()));
                paint.setStrokeCap(StrokeMapper.toCap(stroke.b()));
                o2_2 pathEffect = stroke.e();
                // A null path effect clears any effect left on the paint by an earlier style.
                paint.setPathEffect(pathEffect != null ? s0_2.b(pathEffect) : null);
            }
        }
    }
}

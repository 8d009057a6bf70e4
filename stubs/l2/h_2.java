// Stand-in for androidx.compose.ui.text.platform.AndroidTextPaint_androidKt under its minified name: a is
// TextPaint.setAlpha(alpha).
package l2;

import android.text.TextPaint;

import androidx.compose.ui.text.platform.AndroidTextPaint_androidKt;

public final class h_2 {
    private h_2() {
    }

    public static void a(TextPaint paint, float alpha) {
        AndroidTextPaint_androidKt.setAlpha(paint, alpha);
    }
}

package app.text.style;

import android.graphics.Paint;

import d1.b3_2;
import d1.c3_2;

/**
 * Converts integer stroke cap and join values into android.graphics.Paint enums.
 */
public abstract class StrokeMapper {
    /** Maps a stroke cap value to the framework's {@link Paint.Cap}; unknown values map to BUTT. */
    public static final Paint.Cap toCap(int cap) {
        b3_2.a_2 caps = b3_2.a;
        if (b3_2.e(cap, caps.a())) {
            return Paint.Cap.BUTT;
        }
        if (b3_2.e(cap, caps.b())) {
            return Paint.Cap.ROUND;
        }
        if (b3_2.e(cap, caps.c())) {
            return Paint.Cap.SQUARE;
        }
        // This is Paint's default cap, so an unknown value draws as if no cap were set.
        return Paint.Cap.BUTT;
    }

    /** Maps a stroke join value to the framework's {@link Paint.Join}; unknown values map to MITER. */
    public static final Paint.Join toJoin(int join) {
        c3_2.a_2 joins = c3_2.a;
        if (c3_2.e(join, joins.b())) {
            return Paint.Join.MITER;
        }
        if (c3_2.e(join, joins.c())) {
            return Paint.Join.ROUND;
        }
        if (c3_2.e(join, joins.a())) {
            return Paint.Join.BEVEL;
        }
        // This is Paint's default join, so an unknown value draws as if no join were set.
        return Paint.Join.MITER;
    }
}

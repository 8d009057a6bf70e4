/*
 * Java form of Kotlin's joinToString over a List. joinToString$default fills omitted arguments
 * from the mask, joinToString always uses a fresh StringBuilder, and joinTo writes the prefix,
 * elements, truncation marker and postfix. appendElement formats each element.
 */
package util;

import java.io.IOException;
import java.util.List;

import m5.l_2;

public abstract class TextJoinKt {
    private static final void appendElement(Appendable appendable, Object element, l_2 transform) throws IOException {
        // A transform takes precedence, and its result must be a CharSequence. A null element is
        // appended through Appendable, which writes "null".
        if (transform != null) {
            appendable.append((CharSequence) transform.i(element));
            return;
        }
        if (element == null ? true : element instanceof CharSequence) {
            appendable.append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

    private static final Appendable joinTo(List list, Appendable appendable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l_2 transform) {
        try {
            appendable.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                count++;
                // The separator is written before the limit test, so a truncated join ends with a
                // separator before the marker.
                if (count > 1) {
                    appendable.append(separator);
                }
                // A negative limit means unlimited. For example, [a, b, c] with limit 2 gives "a,
                // b, ..." plus prefix and postfix; an empty list gives just prefix and postfix.
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(appendable, element, transform);
            }
            if (limit >= 0 && count > limit) {
                appendable.append(truncated);
            }
            appendable.append(postfix);
            return appendable;
        } catch (Throwable thrown) {
            // Checked exceptions from the Appendable propagate unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public static final String joinToString(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l_2 transform) {
        // The cast holds because joinTo returns the StringBuilder it was given.
        return ((StringBuilder) joinTo(list, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform)).toString();
    }

    public static String joinToString$default(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l_2 transform, int mask, Object marker) {
        // Mask bits 1, 2, 4, 8, 16 and 32 substitute ", ", "", "", -1, "..." and null for
        // separator, prefix, postfix, limit, truncated and transform.
        return joinToString(list, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
    }

    public static final void fail(String str) {
        throw new UnsupportedOperationException(str);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

// Stand-in for com.google.gson.JsonSyntaxException under its minified name; that class is final, so this is its
// parent JsonParseException.
package s3;

import com.google.gson.JsonParseException;

public final class i_2 extends JsonParseException {
    public i_2(String message, Throwable cause) {
        super(message, cause);
    }
}

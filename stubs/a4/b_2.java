// Stand-in for com.google.gson.stream.JsonToken under its minified name: NULL is JsonToken.NULL.
package a4;

import com.google.gson.stream.JsonToken;

public final class b_2 {
    public static final JsonToken NULL = JsonToken.NULL;

    private b_2() {
    }
}

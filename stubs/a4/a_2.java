// Stand-in for com.google.gson.stream.JsonReader under its minified name (wraps one): P is peek, I nextNull,
// M nextString, r getPreviousPath. Its IOExceptions pass through unchanged.
package a4;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class a_2 {
    public final JsonReader reader;

    private a_2(JsonReader reader) {
        this.reader = reader;
    }

    public static a_2 of(JsonReader reader) {
        return new a_2(reader);
    }

    public JsonToken P() {
        try {
            return reader.peek();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void I() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public String M() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public String r() {
        return reader.getPreviousPath();
    }

    /** Throws e as it is: the code names d_2 in its throws clauses where Gson throws any IOException. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable e) throws E {
        throw (E) e;
    }
}

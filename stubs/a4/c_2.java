// Stand-in for com.google.gson.stream.JsonWriter under its minified name (wraps one): y is nullValue, R value.
package a4;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class c_2 {
    public final JsonWriter writer;

    private c_2(JsonWriter writer) {
        this.writer = writer;
    }

    public static c_2 of(JsonWriter writer) {
        return new c_2(writer);
    }

    public void y() throws IOException {
        writer.nullValue();
    }

    public void R(String value) throws IOException {
        writer.value(value);
    }
}

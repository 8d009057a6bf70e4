// Stand-in for com.google.gson.TypeAdapter under its minified name: it IS one, whose read and write take the
// minified reader and writer; of(adapter) wraps a real one.
package s3;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import a4.a_2;
import a4.c_2;

public abstract class n_2 extends TypeAdapter<Object> {
    public abstract Object read(a_2 in) throws IOException;

    public abstract void write(c_2 out, Object value) throws IOException;

    @Override
    public final Object read(JsonReader in) throws IOException {
        return read(a_2.of(in));
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        write(c_2.of(out), value);
    }

    @SuppressWarnings("unchecked")
    static n_2 of(TypeAdapter<?> adapter) {
        TypeAdapter<Object> real = (TypeAdapter<Object>) adapter;
        return new n_2() {
            @Override
            public Object read(a_2 in) throws IOException {
                return real.read(in.reader);
            }

            @Override
            public void write(c_2 out, Object value) throws IOException {
                real.write(out.writer, value);
            }
        };
    }
}

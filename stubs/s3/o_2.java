// Stand-in for com.google.gson.TypeAdapterFactory under its minified name: it IS one; create takes the minified
// Gson and TypeToken.
package s3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public interface o_2 extends TypeAdapterFactory {
    n_2 create(d_2 gson, z3.a_2 typeToken);

    @Override
    @SuppressWarnings("unchecked")
    default <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) (TypeAdapter<?>) create(d_2.of(gson), z3.a_2.of(type));
    }
}

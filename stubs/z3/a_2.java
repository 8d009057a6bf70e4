// Stand-in for com.google.gson.reflect.TypeToken under its minified name (wraps one): d is getRawType.
package z3;

import com.google.gson.reflect.TypeToken;

public final class a_2 {
    private final TypeToken<?> token;

    private a_2(TypeToken<?> token) {
        this.token = token;
    }

    public static a_2 of(TypeToken<?> token) {
        return new a_2(token);
    }

    public Class<?> d() {
        return token.getRawType();
    }
}

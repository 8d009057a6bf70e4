// Stand-in for com.google.gson.Gson under its minified name (Gson is final, so this wraps one): k is getAdapter.
package s3;

import com.google.gson.Gson;

public final class d_2 {
    private final Gson gson;

    private d_2(Gson gson) {
        this.gson = gson;
    }

    public static d_2 of(Gson gson) {
        return new d_2(gson);
    }

    public n_2 k(Class<?> type) {
        return n_2.of(gson.getAdapter(type));
    }
}

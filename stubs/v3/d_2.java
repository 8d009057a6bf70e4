// Stand-in for com.google.gson.internal.bind.DefaultDateTypeAdapter under its minified name: b_2 IS its DateType,
// d is deserialize.
package v3;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.util.Date;

public final class d_2 {
    private d_2() {
    }

    public abstract static class b_2<T extends Date> extends DefaultDateTypeAdapter.DateType<T> {
        protected b_2(Class<T> dateClass) {
            super(dateClass);
        }

        protected abstract T d(Date date);

        @Override
        protected final T deserialize(Date date) {
            return d(date);
        }
    }
}

/*
 * Handles java.sql.Timestamp by delegating to the adapter obtained from gson.k(Date.class) for
 * java.util.Date. Reading turns the delegate's Date into a Timestamp with the same millisecond
 * value and passes null through. Writing hands the Timestamp, itself a java.util.Date, straight to
 * the delegate, so the output follows the delegate's format.
 */
package app.sql;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import s3.n_2;
import s3.o_2;

class SqlTimestampAdapter extends n_2 {
    static final o_2 FACTORY = new o_2() {
        @Override
        public n_2 create(s3.d_2 gson, z3.a_2 typeToken) {
            if (typeToken.d() != Timestamp.class) {
                return null;
            }
            return new SqlTimestampAdapter(gson.k(Date.class));
        }
    };
    private final n_2 delegate;

    private SqlTimestampAdapter(n_2 typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public Timestamp read(a4.a_2 jsonReader) throws IOException {
        Date date = (Date) this.delegate.read(jsonReader);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    public void write(a4.c_2 jsonWriter, Timestamp timestamp) throws IOException {
        this.delegate.write(jsonWriter, timestamp);
    }

    @Override
    public void write(a4.c_2 jsonWriter, Object value) throws IOException {
        write(jsonWriter, (Timestamp) value);
    }
}

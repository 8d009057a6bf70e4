/*
 * Converts java.sql.Date values to and from strings in the pattern "MMM d, yyyy". FACTORY supplies
 * a new adapter only when the type token's d() is exactly java.sql.Date, and null otherwise, so
 * subclasses are not matched. Each adapter owns one SimpleDateFormat, which is not thread-safe, so
 * every parse and format runs while holding the adapter's monitor.
 */
package app.sql;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import s3.i_2;
import s3.n_2;
import s3.o_2;

final class SqlDateAdapter extends n_2 {
    static final o_2 FACTORY = new o_2() {
        @Override
        public n_2 create(s3.d_2 gson, z3.a_2 typeToken) {
            if (typeToken.d() == Date.class) {
                return new SqlDateAdapter();
            }
            return null;
        }
    };
    private final DateFormat format;

    private SqlDateAdapter() {
        this.format = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public Date read(a4.a_2 jsonReader) throws a4.d_2 {
        // A NULL token is consumed with I() and read as null instead of being parsed.
        if (jsonReader.P() == a4.b_2.NULL) {
            jsonReader.I();
            return null;
        }
        String text = jsonReader.M();
        try {
            java.util.Date parsed;
            synchronized (this) {
                parsed = this.format.parse(text);
            }
            return new Date(parsed.getTime());
        } catch (ParseException e) {
            // A ParseException is wrapped in i_2 together with the unparsable text and the
            // reader's path from r().
            throw new i_2("Failed parsing '" + text + "' as SQL Date; at path " + jsonReader.r(), e);
        }
    }

    public void write(a4.c_2 jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.y();
        } else {
            String formatted;
            synchronized (this) {
                formatted = this.format.format(date);
            }
            jsonWriter.R(formatted);
        }
    }

    @Override
    public void write(a4.c_2 jsonWriter, Object value) throws IOException {
        write(jsonWriter, (Date) value);
    }
}

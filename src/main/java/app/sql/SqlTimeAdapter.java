/*
 * Converts java.sql.Time values to and from 12-hour strings in the pattern "hh:mm:ss a", for
 * example 03:15:09 PM. FACTORY returns a new adapter only when the type token's d() is exactly
 * java.sql.Time. The shared SimpleDateFormat is not thread-safe, so parse and format both run
 * under the adapter's monitor.
 */
package app.sql;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import s3.i_2;
import s3.n_2;
import s3.o_2;

final class SqlTimeAdapter extends n_2 {
    static final o_2 FACTORY = new o_2() {
        @Override
        public n_2 create(s3.d_2 gson, z3.a_2 typeToken) {
            if (typeToken.d() == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };
    private final DateFormat format;

    private SqlTimeAdapter() {
        // The pattern has no date fields, so parsing places the time on the epoch day in the
        // default time zone. The resulting Time therefore carries only the time of day.
        this.format = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public Time read(a4.a_2 jsonReader) throws a4.d_2 {
        if (jsonReader.P() == a4.b_2.NULL) {
            jsonReader.I();
            return null;
        }
        String text = jsonReader.M();
        try {
            synchronized (this) {
                Date parsed = this.format.parse(text);
                return new Time(parsed.getTime());
            }
        } catch (ParseException e) {
            // A NULL token is consumed with I() and returns null. A ParseException becomes i_2,
            // carrying the text and the path from r().
            throw new i_2("Failed parsing '" + text + "' as SQL Time; at path " + jsonReader.r(), e);
        }
    }

    public void write(a4.c_2 jsonWriter, Time time) throws IOException {
        if (time == null) {
            jsonWriter.y();
        } else {
            String formatted;
            synchronized (this) {
                formatted = this.format.format(time);
            }
            jsonWriter.R(formatted);
        }
    }

    @Override
    public void write(a4.c_2 jsonWriter, Object value) throws IOException {
        write(jsonWriter, (Time) value);
    }
}

/*
 * Decides once, in its static initializer, whether java.sql.Date can be loaded, and publishes the
 * SQL date helpers only in that case. When it can, sqlDateType and sqlTimestampType are v3.d_2.b_2
 * subclasses whose d() rebuilds a java.util.Date as the SQL type from its millisecond value, and
 * the three factories come from the adapters in this package. Otherwise all five fields stay null,
 * so callers must check sqlAvailable before using any of them.
 */
package app.sql;

import java.sql.Date;
import java.sql.Timestamp;

import s3.o_2;

// SQL date types are only supported when java.sql can be loaded.
public abstract class SqlTypeSupport {
    public static final boolean sqlAvailable;
    public static v3.d_2.b_2 sqlDateType;
    public static v3.d_2.b_2 sqlTimestampType;
    public static o_2 sqlDateFactory;
    public static o_2 sqlTimeFactory;
    public static o_2 sqlTimestampFactory;

    static {
        boolean available;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException ignored) {
            available = false;
        }
        sqlAvailable = available;
        if (available) {
            sqlDateType = new v3.d_2.b_2(Date.class) {
                @Override
                protected Date d(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            sqlTimestampType = new v3.d_2.b_2(Timestamp.class) {
                @Override
                protected Timestamp d(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            sqlDateType = null;
            sqlTimestampType = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}

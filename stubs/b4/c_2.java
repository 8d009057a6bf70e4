// Stand-in for com.google.zxing.WriterException under its minified name. The real one is final, so e4.a_2 throws
// this with the real one as its cause.
package b4;

public final class c_2 extends Exception {
    public c_2(Throwable cause) {
        super(cause);
    }
}

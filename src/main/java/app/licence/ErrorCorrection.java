package app.licence;

/**
 * Three levels are offered; each carries the value passed as the error correction hint.
 */
public enum ErrorCorrection {
    L(f4.a_2.L),
    M(f4.a_2.M),
    Q(f4.a_2.Q);
    
    private final f4.a_2 zxing;
    private static final /* synthetic */ g5.a_2 $ENTRIES = g5.b_2.a(values());

    ErrorCorrection(f4.a_2 zxing) {
        this.zxing = zxing;
    }

    public final f4.a_2 getZxing() {
        return this.zxing;
    }
}

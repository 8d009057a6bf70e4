package util;

/** Takes a value that was read only for the reading and lets it go. */
public final class ObjectReleaser {
    private ObjectReleaser() {
    }

    public static void release(Object value) {
    }
}

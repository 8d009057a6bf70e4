package app.licence;

/** One key/value association in a parsed JSON object. Values are referenced by span. */
public final class JsonEntry {
    private final String key;
    /**
     * valueStart is inclusive and valueEnd exclusive, both indexes into the text passed to parse.
     * String values keep their quotes.
     */
    private final int valueStart;
    private final int valueEnd;

    public JsonEntry(String key, int valueStart, int valueEnd) {
        this.key = key;
        this.valueStart = valueStart;
        this.valueEnd = valueEnd;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getValueEnd() {
        return this.valueEnd;
    }

    public final int getValueStart() {
        return this.valueStart;
    }
}

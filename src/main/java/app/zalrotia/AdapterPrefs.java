/*
 * Holds the chosen OBD adapter setting as a kind, an optional address and an optional name, and
 * converts it to and from one stored string. Parser.parse reads a stored string into an instance,
 * and encode writes it back: kind "demo" is stored as "sim", "usb" as "usb", "bt" with an address
 * as "bt:" plus the address, and anything else as "off". encode never writes the name and parse
 * always leaves it null, so the name is lost on a round trip. Equality, hashing and copy cover all
 * three fields.
 */
package app.zalrotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdapterPrefs {
    private final String kind;
    private final String address;
    private final String name;
    /**
     * Shared, stateless entry point for reading stored strings through
     * AdapterPrefs.parser.parse(raw).
     */
    public static final Parser parser = new Parser(null);

    public AdapterPrefs(String kind, String address, String name) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.address = address;
        this.name = name;
    }

    /**
     * Defaults constructor: mask bit 1 replaces kind with "none", bit 2 replaces address with
     * null, and bit 4 replaces name with null. Mask 7 gives ("none", null, null); mask 6 keeps the
     * passed kind and nulls the other two fields.
     */
    public AdapterPrefs(String kind, String address, String name, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "none" : kind, (mask & 2) != 0 ? null : address, (mask & 4) != 0 ? null : name);
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }

    // Stored form: "sim", "usb", "bt:<address>" or "off".
    public final String encode() {
        String kind = this.kind;
        // The hash only narrows the case, and each branch still checks equals. Any kind without a
        // matching branch, such as "none", encodes as "off".
        switch (kind.hashCode()) {
            case 3079651:
                if (!kind.equals("demo")) {
                    return "off";
                }
                return "sim";
            case 3154:
                if (!kind.equals("bt")) {
                    return "off";
                }
                String address = this.address;
                // A "bt" kind with no address encodes as "off", which parse reads back as kind
                // "none", not "bt".
                if (address == null) {
                    return "off";
                }
                return "bt:" + address;
            case 116100:
                if (!kind.equals("usb")) {
                    return "off";
                }
                return "usb";
            default:
                return "off";
        }
    }

    public final AdapterPrefs copy(String kind, String address, String name) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        return new AdapterPrefs(kind, address, name);
    }

    /**
     * Each set mask bit keeps this instance's value for that field, so mask 6 with kind "usb"
     * changes only the kind.
     */
    public static AdapterPrefs copy$default(AdapterPrefs adapterPrefs, String kind, String address, String name, int mask, Object marker) {
        if ((mask & 1) != 0) {
            kind = adapterPrefs.kind;
        }
        if ((mask & 2) != 0) {
            address = adapterPrefs.address;
        }
        if ((mask & 4) != 0) {
            name = adapterPrefs.name;
        }
        return adapterPrefs.copy(kind, address, name);
    }

    public String toString() {
        return "AdapterPrefs(kind=" + this.kind + ", address=" + this.address + ", name=" + this.name + ")";
    }

    public int hashCode() {
        int hashCode = ((this.kind.hashCode() * 31) + (this.address == null ? 0 : this.address.hashCode())) * 31;
        String name = this.name;
        return hashCode + (name != null ? name.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterPrefs)) {
            return false;
        }
        AdapterPrefs adapterPrefs = (AdapterPrefs) other;
        return Intrinsics.areEqual(this.kind, adapterPrefs.kind) && Intrinsics.areEqual(this.address, adapterPrefs.address) && Intrinsics.areEqual(this.name, adapterPrefs.name);
    }

    public static final class Parser {

        public Parser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Parser() {
        }

        /**
         * Null and unrecognised input, including "off", give kind "none". Matches are exact and
         * case-sensitive, so "USB" or "BT:x" also give "none", while "sim" maps to kind "demo".
         */
        public final AdapterPrefs parse(String raw) {
            if (raw == null) {
                return new AdapterPrefs(null, null, null, 7, null);
            }
            if (Intrinsics.areEqual(raw, "usb")) {
                return new AdapterPrefs("usb", null, null, 6, null);
            }
            if (Intrinsics.areEqual(raw, "sim")) {
                return new AdapterPrefs("demo", null, null, 6, null);
            }
            if (!StringsKt.startsWith(raw, "bt:", false)) {
                return new AdapterPrefs(null, null, null, 7, null);
            }
            // Only one leading "bt:" is removed and the rest is not trimmed. A blank remainder
            // such as "bt:  " keeps kind "bt" with a null address.
            String address = StringsKt.removePrefix(raw, "bt:");
            if (StringsKt.isBlank(address)) {
                address = null;
            }
            return new AdapterPrefs("bt", address, null, 4, null);
        }
    }
}

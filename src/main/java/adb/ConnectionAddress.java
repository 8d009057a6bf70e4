package adb;

import java.util.Locale;

/**
 * Builds the stable identity used as the per-device consent key.
 *
 * <p>For TCP targets, {@link #tcpAddress} trims and lowercases the host, so {@code " Phone.Example "}
 * and {@code "phone.example"} give the same key. For USB devices, {@link #usbAddress} builds the key
 * from the vendor and product ids as four-digit lowercase hex, e.g. {@code usb:18d1:4ee7}.
 */
public final class ConnectionAddress {

    public static final ConnectionAddress INSTANCE = new ConnectionAddress();

    private ConnectionAddress() { }

    /** Normalized TCP identity from a raw {@code host} string. */
    public String tcpAddress(String host) {
        // Locale.ROOT keeps lowercasing the same whatever the device language, so one host always
        // maps to one key. A null host throws.
        String clean = host.trim().toLowerCase(Locale.ROOT);
        return "tcp:" + clean;
    }

    /** Stable USB identity from vendor and product ids. */
    public String usbAddress(int vendorId, int productId) {
        // %04x pads to at least four digits. Ids above 0xFFFF print wider, and a negative id
        // prints as eight hex digits.
        return String.format("usb:%04x:%04x", vendorId, productId);
    }
}

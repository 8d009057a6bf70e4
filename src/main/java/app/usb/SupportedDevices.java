/*
 * Filters the devices that UsbManager reports down to those whose vendor and product id pair
 * appears in a fixed table of three entries. findAttached builds a new list in the device map's
 * iteration order, and the list is empty when nothing matches. isSupported compares both ids
 * together, so a listed vendor with an unlisted product id is rejected.
 */
package app.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

/**
 * Vendor/product id pairs of the USB devices this app accepts as dongles.
 */
public final class SupportedDevices {
    public static final SupportedDevices INSTANCE = new SupportedDevices();

    private static final List<Pair<Integer, Integer>> SUPPORTED = CollectionsKt.listOf(
        TuplesKt.to(0x1314, 0x1520),
        TuplesKt.to(0x1314, 0x1521),
        TuplesKt.to(0x08E4, 0x01C0)
    );

    private SupportedDevices() {}

    public final List<UsbDevice> findAttached(UsbManager usbManager) {
        ArrayList<UsbDevice> list = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (INSTANCE.isSupported(device.getVendorId(), device.getProductId())) {
                list.add(device);
            }
        }
        return list;
    }

    public final boolean isSupported(int vid, int pid) {
        if (SUPPORTED.isEmpty()) {
            return false;
        }
        for (Pair<Integer, Integer> pair : SUPPORTED) {
            // The Integer values are unboxed against the int arguments, so this compares numbers
            // rather than object identity.
            if (pair.getFirst() == vid && pair.getSecond() == pid) {
                return true;
            }
        }
        return false;
    }
}

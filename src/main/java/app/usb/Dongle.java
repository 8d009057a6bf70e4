/*
 * Opens one USB device through UsbManager and claims an interface that has both a bulk IN and a
 * bulk OUT endpoint. The connection, the claimed interface and both endpoints are kept in mutable
 * fields. open returns early once a connection exists and otherwise reports why it could not
 * connect. close releases the interface, closes the connection and nulls all four fields, so open
 * can run again afterwards.
 */
package app.usb;

import a5.p_2;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.CharsKt;

/**
 * Holds the USB connection to a single dongle and the bulk endpoints of the
 * interface it claimed: open/close plus VID/PID accessors.
 */
public final class Dongle {

    private static final Marker MARKER = new Marker();

    public static final int MAX_INTERFACES = 8;

    private final UsbManager usbManager;
    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface claimedInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;

    public Dongle(UsbManager usbManager, UsbDevice device) {
        this.usbManager = usbManager;
        this.device = device;
    }

    public ConnectResult open() {
        // A second call while connected returns OPENED without reopening or reclaiming anything.
        if (connection != null) return ConnectResult.OPENED;
        // Permission is checked before openDevice, so opening is only attempted once access has
        // been granted.
        if (!usbManager.hasPermission(device)) return ConnectResult.NO_PERMISSION;
        UsbDeviceConnection conn = usbManager.openDevice(device);
        if (conn == null) return ConnectResult.FAILED;
        boolean claimed = claimEndpoints(conn);
        if (!claimed) {
            // This connection was never stored in the field, so it must be closed here; close()
            // could not reach it later.
            try { conn.close(); p_2.b(Unit.INSTANCE); } catch (Throwable th) { p_2.b(ResultKt.createFailure(th)); }
            return ConnectResult.CLAIM_REFUSED;
        }
        // Set only after a successful claim, so a non-null connection means the interface and
        // endpoints are held too.
        connection = conn;
        // Ids are printed in hex; for example, vendor id 4884 is logged as VID=0x1314.
        Log.i("E46CarPlay", "dongle open: VID=0x" + Integer.toString(getVendorId(), CharsKt.checkRadix(16)) + " PID=0x" + Integer.toString(getProductId(), CharsKt.checkRadix(16)));
        return ConnectResult.OPENED;
    }

    public void close() {
        // The interface is released before the connection is closed, because releaseInterface
        // needs the open connection. This step is skipped when nothing was claimed.
        UsbInterface iface = claimedInterface;
        if (iface != null) {
            Object released;
            try { released = p_2.b(this.connection != null ? Boolean.valueOf(this.connection.releaseInterface(iface)) : null); } catch (Throwable th) { released = p_2.b(ResultKt.createFailure(th)); }
            p_2.a(released);
        }
        claimedInterface = null;
        inEndpoint = null;
        outEndpoint = null;
        try {
            UsbDeviceConnection conn = this.connection;
            Unit closed;
            if (conn != null) {
                conn.close();
                closed = Unit.INSTANCE;
            } else {
                closed = null;
            }
            p_2.b(closed);
        } catch (Throwable th) { p_2.b(ResultKt.createFailure(th)); }
        // Clearing this last lets a later open() start fresh instead of returning OPENED early.
        connection = null;
    }

    /** Claims the first interface that has both a bulk IN and a bulk OUT endpoint. */
    private boolean claimEndpoints(UsbDeviceConnection conn) {
        int count = device.getInterfaceCount();
        for (int i = 0; i < count; i++) {
            UsbInterface iface = device.getInterface(i);
            int epCount = iface.getEndpointCount();
            UsbEndpoint inEp = null, outEp = null;
            for (int e = 0; e < epCount; e++) {
                UsbEndpoint ep = iface.getEndpoint(e);
                // 2 = bulk transfer type, 128 = device-to-host direction
                if (ep.getType() != 2) continue;
                // Any bulk endpoint that is not device-to-host counts as OUT. If an interface has
                // several in one direction, the last one seen is kept.
                if (ep.getDirection() == 128) inEp = ep;
                else outEp = ep;
            }
            if (inEp != null && outEp != null) {
                // Passing true force-claims the interface, detaching any kernel driver bound to
                // it.
                boolean claimed = conn.claimInterface(iface, true);
                if (claimed) {
                    claimedInterface = iface;
                    inEndpoint = inEp;
                    outEndpoint = outEp;
                    return true;
                }
                // A refused claim does not end the search, and later interfaces are still tried.
                Log.w("E46CarPlay", "claimInterface(" + i + ") refused");
            }
        }
        // Reached when no interface has both directions or every claim was refused, which open()
        // reports as CLAIM_REFUSED.
        return false;
    }

    public int getVendorId() { return device.getVendorId(); }

    public int getProductId() { return device.getProductId(); }

    private static final class Marker {
        private Marker() {}
    }
}

/*
 * Moves ADB bytes over a USB bulk interface. The nested factory finds the interface by class,
 * subclass and protocol, picks its bulk in and out endpoints, opens and claims it, and wraps the
 * connection in a transport. readFully drains an internal buffer that bulk reads refill, so one
 * transfer can serve several calls; write splits output into 16 KiB transfers. close sets a flag
 * that readFully checks before each refill, then releases the interface and closes the connection.
 */
package adb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public final class UsbAdbTransport implements AdbTransport {
    private final UsbDeviceConnection conn;
    private final UsbInterface iface;
    private final UsbEndpoint epIn;
    private final UsbEndpoint epOut;

    /**
     * Holds the bytes of the last bulk IN transfer; the span from bufPos up to bufEnd is still
     * unread.
     */
    private final byte[] rbuf = new byte[16384];
    /**
     * Volatile so a close from another thread is seen by a readFully loop that is polling.
     */
    private volatile boolean closed;
    /**
     * Overall limit for one readFully call; 0 or less disables it, so polling goes on until data
     * arrives or close is called.
     */
    private volatile int readTimeoutMs = 15000;

    public UsbAdbTransport(
            final UsbDeviceConnection conn,
            final UsbInterface iface,
            final UsbEndpoint epIn,
            final UsbEndpoint epOut
    ) {
        this.conn = conn;
        this.iface = iface;
        this.epIn = epIn;
        this.epOut = epOut;
    }

    @Override
    public void close() {
        this.closed = true;
        // best-effort: failures while releasing or closing are ignored
        try {
            this.conn.releaseInterface(this.iface);
        } catch (Throwable ignored) {
        }
        try {
            this.conn.close();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setReadTimeout(final int ms) {
        this.readTimeoutMs = ms;
    }

    /**
     * Cursors into rbuf; when bufPos reaches bufEnd the buffer is empty and the next pass refills
     * it.
     */
    private int bufPos;
    private int bufEnd;

    @Override
    public void readFully(final byte[] buf, final int off, final int len) throws IOException {
        // The timeout runs from the start of the call, not per transfer.
        long started = System.currentTimeMillis();
        var done = 0;
        while (done < len) {
            if (this.bufPos >= this.bufEnd) {
                if (this.closed) {
                    throw new EOFException();
                }
                // Each poll waits at most 1000 ms, so with a 15000 ms limit about fifteen failed
                // polls pass before the IOException.
                final var n = this.conn.bulkTransfer(this.epIn, this.rbuf, this.rbuf.length, 1000);
                if (n < 0) {
                    if (this.readTimeoutMs > 0 && System.currentTimeMillis() - started > this.readTimeoutMs) {
                        throw new IOException("USB read timed out");
                    }
                    continue;
                }
                // A zero-length transfer leaves bufEnd at 0, so the loop just polls again.
                this.bufEnd = n;
                this.bufPos = 0;
                continue;
            }
            // Copies no more than is buffered or still needed; the rest stays in rbuf for the next
            // call.
            final var n = Math.min(len - done, this.bufEnd - this.bufPos);
            System.arraycopy(this.rbuf, this.bufPos, buf, off + done, n);
            this.bufPos += n;
            done += n;
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        final var end = off + len;
        while (off < end) {
            final var n = Math.min(16384, end - off);
            // At offset 0 the whole array is passed with length n, which sends its first n bytes;
            // later chunks are copied out.
            final var chunk = off == 0 ? buf : java.util.Arrays.copyOfRange(buf, off, off + n);
            final var w = this.conn.bulkTransfer(this.epOut, chunk, n, 5000);
            if (w < 0) {
                throw new IOException("USB write failed");
            }
            // Advances by the bytes actually sent, so a short transfer sends its remainder on the
            // next pass.
            off += w;
        }
        // a write that fills whole packets is ended with a zero-length packet
        if (len > 0 && len % this.epOut.getMaxPacketSize() == 0) {
            this.conn.bulkTransfer(this.epOut, buf, 0, 1000);
        }
    }

    public static final class UsbAdbFactory {

        private UsbAdbFactory() {
            // Hidden Constructor
        }

        /** First interface with ADB's class, subclass and protocol (0xFF/0x42/0x01), or {@code null}. */
        public UsbInterface findAdbInterface(final UsbDevice d) {
            final var count = d.getInterfaceCount();
            final var interfaces = new ArrayList<UsbInterface>(count);
            for (var i = 0; i < count; i++) {
                interfaces.add(d.getInterface(i));
            }
            for (final var entry : interfaces) {
                if (entry.getInterfaceClass() == 0xFF
                        && entry.getInterfaceSubclass() == 0x42
                        && entry.getInterfaceProtocol() == 0x01
                ) {
                    return entry;
                }
            }
            return null;
        }

        /**
         * Find the ADB interface and its bulk endpoints, open the device, claim the interface
         * (forcing it) and return a transport, or throw if it cannot be opened.
         */
        public UsbAdbTransport open(final UsbManager usb, final UsbDevice d) throws IOException {
            // Without this interface the phone exposes no ADB function, reported as debugging
            // being off.
            final var iface = findAdbInterface(d);
            if (iface == null) {
                throw new IOException("USB debugging is off on the phone");
            }
            UsbEndpoint epIn = null;
            UsbEndpoint epOut = null;
            var i = 0;
            while (i < iface.getEndpointCount()) {
                final var ep = iface.getEndpoint(i);
                // Non-bulk endpoints are skipped; if a direction has several bulk endpoints, the
                // last one found is used.
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    i++;
                    continue;
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    epIn = ep;
                } else {
                    epOut = ep;
                }
                i++;
            }
            if (epIn == null || epOut == null) {
                throw new IOException("No ADB endpoints");
            }
            final var conn = usb.openDevice(d);
            if (conn == null) {
                throw new IOException("Could not open the phone over USB");
            }
            // Passing true lets Android detach a kernel driver holding the interface; on failure
            // the connection is closed before throwing so it is not left open.
            if (!conn.claimInterface(iface, true)) {
                conn.close();
                throw new IOException("The phone's USB debugging port is busy");
            }
            return new UsbAdbTransport(conn, iface, epIn, epOut);
        }
    }

    /**
     * Single shared factory, since its constructor is private.
     */
    public static final UsbAdbFactory FACTORY = new UsbAdbFactory();
}

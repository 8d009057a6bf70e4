// Stand-in for usb-serial-for-android's FtdiSerialDriver (not on Maven Central): one FTDI port over Android's
// UsbDeviceConnection (FTDI's vendor requests for reset, baud rate, line format and latency; bulk packets that
// start with two modem-status bytes). A device that a car.SimulatedCar is plugged into talks to that car instead.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import car.SimulatedCar;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FtdiSerialDriver implements UsbSerialDriver {
    static final int VENDOR_FTDI = 0x0403;
    private final UsbDevice device;
    private final FtdiSerialPort port = new FtdiSerialPort();

    public FtdiSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    public class FtdiSerialPort implements UsbSerialPort {
        private static final int OUT_REQUEST = 0x40, RESET = 0, SET_DATA = 4, SET_BAUD = 3, SET_LATENCY = 9;
        private static final int BREAK_ON = 1 << 14, TIMEOUT = 1000;
        private UsbDeviceConnection connection;
        private UsbInterface usbInterface;
        private UsbEndpoint in, out;
        private volatile SimulatedCar car;
        private boolean simulated;
        private int lineFormat;
        private final byte[] packet = new byte[64];

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            car = SimulatedCar.at(device.getDeviceName());
            simulated = car != null;
            this.connection = connection;
            if (simulated) return;
            usbInterface = device.getInterface(0);
            if (!connection.claimInterface(usbInterface, true)) throw new IOException("Could not claim the FTDI interface");
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint e = usbInterface.getEndpoint(i);
                if (e.getDirection() == UsbConstants.USB_DIR_IN) in = e; else out = e;
            }
            control(RESET, 0);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (simulated) {
                car.setParameters(baudRate, parity);
                return;
            }
            // The divisor of FTDI's 3 MHz base clock in eighths: the whole part in bits 0-13, the eighths coded
            // in bits 14-16.
            int eighths = Math.round(24_000_000f / baudRate);
            int[] fraction = {0, 3, 2, 4, 1, 5, 6, 7};
            int divisor = (eighths >> 3) | (fraction[eighths & 7] << 14);
            connection.controlTransfer(OUT_REQUEST, SET_BAUD, divisor & 0xffff, divisor >> 16, null, 0, TIMEOUT);
            lineFormat = dataBits | (parity << 8) | ((stopBits == STOPBITS_1 ? 0 : 2) << 11);
            control(SET_DATA, lineFormat);
        }

        @Override
        public void setBreak(boolean on) throws IOException {
            if (simulated) car.setBreak(on);
            else control(SET_DATA, lineFormat | (on ? BREAK_ON : 0));
        }

        public void setLatencyTimer(int ms) throws IOException {
            if (!simulated) control(SET_LATENCY, ms);
        }

        @Override
        public void write(byte[] src, int timeoutMs) throws IOException {
            // Sends the whole buffer in one bulk transfer and fails on any short count, unlike the
            // library's port, which writes a large buffer in chunks.
            SimulatedCar c = car;
            if (simulated) {
                if (c == null) throw new IOException("Port closed");
                c.write(src);
            } else if (connection.bulkTransfer(out, src, src.length, timeoutMs) != src.length) throw new IOException("USB write failed");
        }

        @Override
        public int read(byte[] dest, int timeoutMs) throws IOException {
            if (simulated) {
                // In short slices, so that a read stops as soon as the port is closed, as a real one does.
                for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end; ) {
                    SimulatedCar c = car;
                    if (c == null) throw new IOException("Port closed");
                    int n = c.read(dest, 10);
                    if (n > 0) return n;
                }
                return 0;
            }
            // Reads a single packet of at most 64 bytes and drops only its first two modem-status
            // bytes, unlike the library's port, which can take several packets in one read and
            // strips the two status bytes from each of them.
            int n = connection.bulkTransfer(in, packet, Math.min(packet.length, dest.length + 2), Math.max(timeoutMs, 1));
            if (n <= 2) return 0;
            System.arraycopy(packet, 2, dest, 0, n - 2);
            return n - 2;
        }

        @Override
        public void close() throws IOException {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            if (connection != null) connection.close();
            connection = null;
            car = null;
        }

        private void control(int request, int value) throws IOException {
            if (connection.controlTransfer(OUT_REQUEST, request, value, 0, null, 0, TIMEOUT) < 0) {
                throw new IOException("FTDI request " + request + " failed");
            }
        }
    }
}

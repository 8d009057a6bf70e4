// Stand-in for a phone on USB with USB debugging on, and the cable to it, as Robolectric's USB shadows hand it to the
// app: plug() gives the phone's UsbDevice (ADB's interface, class FF subclass 42 protocol 01, a bulk endpoint each
// way) with an Adbd behind it; as a Robolectric shadow of UsbDeviceConnection named in robolectric.properties, a
// connection to that device carries its bulk transfers to and from that Adbd over loopback. Other devices keep
// Robolectric's own connection.
package adbd;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

@Implements(UsbDeviceConnection.class)
public class UsbPhone extends ShadowUsbDeviceConnection {
    /** The adbd port behind each plugged phone, by device name. */
    private static final Map<String, Integer> plugged = new ConcurrentHashMap<>();

    @RealObject private UsbDeviceConnection real;
    private Socket cable;

    /** The phone's USB device (a Pixel's ids, 18d1:4ee7) with {@code adbd} behind it. */
    public static UsbDevice plug(Adbd adbd, String name) {
        UsbInterface adb = new UsbInterface(0, 0, "ADB Interface", 0xFF, 0x42, 0x01);
        adb.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0x80, 250);
        config.setInterfaces(new UsbInterface[] {adb});
        plugged.put(name, adbd.port());
        return new UsbDevice.Builder(name, 0x18D1, 0x4EE7, 0, 0, 0, "Google", "Pixel", "1.0",
                new UsbConfiguration[] {config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }

    /** The cable to the phone's adbd, opened at the first transfer; null for a device that is no plugged phone. */
    private synchronized Socket cable() throws IOException {
        Integer port = plugged.get(ReflectionHelpers.<UsbDevice>getField(real, "mDevice").getDeviceName());
        if (cable == null && port != null) cable = new Socket(InetAddress.getLoopbackAddress(), port);
        return cable;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /** Out: the bytes go to the phone. In: what the phone sent, up to {@code length}; -1 when nothing came in time. */
    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        try {
            Socket socket = cable();
            if (socket == null) return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                socket.getOutputStream().write(buffer, offset, length);
                return length;
            }
            socket.setSoTimeout(Math.max(timeout, 1));
            return socket.getInputStream().read(buffer, offset, length);
        } catch (IOException timedOutOrUnplugged) {
            return -1;
        }
    }

    @Implementation
    protected synchronized void close() {
        try {
            if (cable != null) cable.close();
        } catch (IOException alreadyGone) {
            // The phone's end is closed already.
        }
    }
}

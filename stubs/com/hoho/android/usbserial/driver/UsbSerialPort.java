// Stand-in for usb-serial-for-android's UsbSerialPort (not on Maven Central): the members the app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import java.io.IOException;

public interface UsbSerialPort {
    int PARITY_NONE = 0;
    int PARITY_EVEN = 2;
    int STOPBITS_1 = 1;

    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Holds the line in the break (low) state while on. */
    void setBreak(boolean on) throws IOException;

    void write(byte[] src, int timeoutMs) throws IOException;

    /** Reads what arrives within timeoutMs into dest: the byte count, 0 when nothing came. */
    int read(byte[] dest, int timeoutMs) throws IOException;

    void close() throws IOException;
}

// Stand-in for usb-serial-for-android's UsbSerialProber (not on Maven Central): finds the FTDI cables attached.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // Only FTDI vendor IDs match, unlike the library's multi-chip default prober.
            if (device.getVendorId() == FtdiSerialDriver.VENDOR_FTDI) drivers.add(new FtdiSerialDriver(device));
        }
        return drivers;
    }
}

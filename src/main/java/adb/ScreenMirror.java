package adb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Shows the phone's screen on the Surface the phone screen hands in, over ADB to the phone's adbd: a fresh screen
 * capture for every frame, and only while {@link ConsentGate} allows it (consent given for this phone, car parked).
 */
public final class ScreenMirror {
    public static final ScreenMirror INSTANCE = new ScreenMirror();

    private static volatile Surface surface;
    private final MutableStateFlow<ConsentGate.GateResult> gate = StateFlowKt.MutableStateFlow(null);
    private final MutableStateFlow<String> problem = StateFlowKt.MutableStateFlow(null);
    /** The thread mirroring the current phone; any other one stops at its next frame. */
    private volatile Thread worker;

    private ScreenMirror() {
    }

    /** Where frames go; null while there is nowhere to show them. */
    public static void setSurface(Surface target) {
        surface = target;
    }

    /** The gate's last word on the phone being mirrored; null when none is. */
    public StateFlow<ConsentGate.GateResult> getGate() {
        return gate;
    }

    /** Why the last phone could not be mirrored (a malformed address, a failed connection); null while none. */
    public StateFlow<String> getProblem() {
        return problem;
    }

    /**
     * Connects to the phone's adbd at {@code host:port} (port 5555 when left out) and mirrors it for as long as the
     * gate allows, asking it again before every frame with what {@code motion} reads then.
     */
    public void connect(Context context, String address, Function0<MotionInputs> motion) {
        int colon = address.lastIndexOf(':');
        String host = colon < 0 ? address : address.substring(0, colon);
        int port;
        try {
            port = colon < 0 ? 5555 : Integer.parseInt(address.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            disconnect();
            problem.setValue("\"" + address + "\" is not a phone address (host:port, e.g. 192.168.43.1:5555).");
            return;
        }
        start(context, ConnectionAddress.INSTANCE.tcpAddress(host), () -> new SocketTransport(host, port), motion);
    }

    /** Mirrors the phone on USB {@code device} (USB debugging on) the same way. */
    public void connect(Context context, UsbManager usb, UsbDevice device, Function0<MotionInputs> motion) {
        start(context, ConnectionAddress.INSTANCE.usbAddress(device.getVendorId(), device.getProductId()),
                () -> UsbAdbTransport.FACTORY.open(usb, device), motion);
    }

    private void start(Context context, String key, Callable<AdbTransport> transport, Function0<MotionInputs> motion) {
        disconnect();
        ConsentGate consent = new ConsentGate(new PreferenceStore(context));
        AdbCrypto crypto = AdbCrypto.Companion.loadOrCreate(context);
        Thread thread = new Thread(() -> mirror(transport, key, consent, crypto, motion), "screen-mirror");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    public synchronized void disconnect() {
        worker = null;
        gate.setValue(null);
        problem.setValue(null);
    }

    private void mirror(Callable<AdbTransport> transport, String key, ConsentGate consent, AdbCrypto crypto,
                        Function0<MotionInputs> motion) {
        try (AdbConnection adb = AdbConnection.Companion.connect(transport.call(), crypto, () -> Unit.INSTANCE)) {
            while (true) {
                ConsentGate.GateResult verdict = consent.decide(motion.invoke(), key, System.currentTimeMillis());
                synchronized (this) {
                    if (worker != Thread.currentThread()) return;
                    gate.setValue(verdict);
                }
                Surface target = surface;
                if (verdict.isAllowed() && target != null) {
                    show(adb, target);
                } else {
                    Thread.sleep(500L);
                }
            }
        } catch (Exception e) {
            Log.w("E46Mirror", "mirror of " + key + " stopped", e);
            synchronized (this) {
                if (worker == Thread.currentThread()) {
                    worker = null;
                    gate.setValue(null);
                    problem.setValue("No picture from the phone: " + (e.getMessage() != null ? e.getMessage() : e));
                }
            }
        }
    }

    private static void show(AdbConnection adb, Surface target) throws Exception {
        byte[] png;
        try (AdbStream stream = adb.open("exec:screencap -p", 5000L)) {
            png = ByteStreamsKt.readBytes(stream.getInputStream());
        }
        Bitmap frame = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (frame == null) return;
        synchronized (INSTANCE) {
            if (INSTANCE.worker != Thread.currentThread()) return;
            Canvas canvas = target.lockCanvas(null);
            try {
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                target.unlockCanvasAndPost(canvas);
            }
        }
    }
}

package app.zalrotia;

import a5.Unit;
import android.util.Log;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

/**
 * Decides which kind of shell, if any, this unit offers.
 *
 * `su` is tried first, then a connection to adbd on the unit's own loopback.
 */
public final class PrivilegeDetector {

    public static final PrivilegeDetector INSTANCE = new PrivilegeDetector();

    private PrivilegeDetector() {
    }

    @NotNull
    public ShellAccess detectAccess() {
        // Root wins when both work. ADB is only tested when su fails.
        if (hasSu()) {
            return ShellAccess.RootAccess.INSTANCE;
        }
        if (canConnectAdb()) {
            return ShellAccess.SelfAdbAccess.INSTANCE;
        }
        return ShellAccess.NoAccess.INSTANCE;
    }

    public final boolean hasSu() {
        Exception e;
        try {
            // Root counts only when su exits 0 within 1.5 s and its output passes the uid check
            // below. A su that is still waiting is destroyed and treated as no root.
            Process process = new ProcessBuilder(ShellCommands.INSTANCE.wrapAsRoot("id")).redirectErrorStream(true).start();
            process.getOutputStream().close();
            if (!process.waitFor(1500L, TimeUnit.MILLISECONDS)) {
                process.destroy();
                return false;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            CloseableKt.closeFinally(reader, null);
            String output = StringsKt.trim(text).toString();
            return process.exitValue() == 0 && StringsKt.contains(output, "uid=0", false);
        } catch (Exception e2) {
            e = e2;
            // Any start or wait error, such as having no su binary, counts as no root.
            Log.i("E46CarPlay", "no su: " + e.getMessage());
            return false;
        }
    }

    /**
     * This only tests whether a TCP connection opens within 400 ms; it does no ADB handshake or
     * key check. A true result can still lead to a failing session. The port is the one
     * UnitPowerOff dials.
     */
    public final boolean canConnectAdb() {
        try {
            Socket socket = new Socket();
            try {
                Socket socket2 = socket;
                socket2.connect(new InetSocketAddress("127.0.0.1", UnitPowerOff.selfAdbPort()), 400);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th2) {
                CloseableKt.closeFinally(socket, th2);
                throw th2;
            }
            // The socket is closed right after connecting; it is only a probe.
            CloseableKt.closeFinally(socket, null);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}

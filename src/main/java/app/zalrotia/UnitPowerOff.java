/*
 * Runs the commands from ShellCommands that disable, force-stop or re-enable an app on this unit,
 * choosing the runner from the ShellAccess it is given. Root runs the command through su as a
 * local process. Self-ADB opens an ADB session to the unit's own loopback and reads a shell
 * stream. No access yields a failure at once. Exceptions from su or ADB are caught, logged and
 * returned as a failure result, which PauseStore turns into a throw.
 */
package app.zalrotia;

import a5.NoWhenBranchMatchedException;
import a5.Result;
import a5.ResultKt;
import a5.Unit;
import adb.AdbConnection;
import adb.AdbCrypto;
import adb.AdbStream;
import adb.SocketTransport;
import android.content.Context;
import android.util.Log;
import kotlin.coroutines.Continuation;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.StringsKt;

/**
 * Switching off what the unit runs on itself, over whatever the device can give.
 *
 * A unit with root gets `su`. A unit with only ADB gets a {@link AdbConnection full ADB session}
 * opened to its own loopback.
 * A unit with neither can switch nothing off, and says so plainly.
 */
public final class UnitPowerOff {

    public static final UnitPowerOff INSTANCE = new UnitPowerOff();

    private UnitPowerOff() {
    }

    /** Where the unit's ADB daemon answers, on its own loopback; the e46dash.adbPort setting points it elsewhere. */
    static int selfAdbPort() {
        // Integer.getInteger falls back to 5555 when the system property is unset or is not a
        // valid integer. PrivilegeDetector probes this same port.
        return Integer.getInteger("e46dash.adbPort", 5555);
    }

    /**
     * Runs the disable command; if that worked, runs the force-stop command too.
     * The first failure is returned, otherwise both outputs joined and trimmed.
     */
    @Nullable
    public Object disable(@NotNull Context context, @NotNull String packageName,
            @NotNull ShellAccess access, @NotNull Continuation continuation) {
        ShellCommands shellCommands = ShellCommands.INSTANCE;
        Object disabled = runWithAccess(context, packageName, access, shellCommands.disableCommand(packageName));
        if (Result.f(disabled)) {
            return disabled;
        }
        Object stopped = runWithAccess(context, packageName, access, shellCommands.forceStopCommand(packageName));
        if (Result.g(stopped)) {
            ResultKt.throwOnFailure(disabled);
            String disabledOutput = (String) disabled;
            ResultKt.throwOnFailure(stopped);
            // The two outputs are joined with a newline and trimmed, so an empty force-stop output
            // leaves just the disable output, with no trailing newline.
            stopped = Result.b(StringsKt.trim(disabledOutput + "\n" + (String) stopped).toString());
        }
        return stopped;
    }

    /** Runs the enable command for a single package. */
    @Nullable
    public Object enable(@NotNull Context context, @NotNull String packageName,
            @NotNull ShellAccess access, @NotNull Continuation continuation) {
        // Unlike disable, only one command runs here, so its result is passed back unchanged.
        return runWithAccess(context, packageName, access, ShellCommands.INSTANCE.enableCommand(packageName));
    }

    @NotNull
    private Object runWithAccess(@NotNull Context context, @NotNull String packageName,
            @NotNull ShellAccess access, @NotNull String command) {
        if (Intrinsics.areEqual(access, ShellAccess.RootAccess.INSTANCE)) {
            // Root wraps the command for su and runs it as a local process.
            List<String> argv = ShellCommands.INSTANCE.wrapAsRoot(command);
            return runSu(argv);
        }
        if (Intrinsics.areEqual(access, ShellAccess.SelfAdbAccess.INSTANCE)) {
            return runSelfAdb(context, command);
        }
        if (Intrinsics.areEqual(access, ShellAccess.NoAccess.INSTANCE)) {
            // No access fails without running anything. The message names the package, for example
            // "This unit has no root and no ADB, so com.example.app cannot be turned off by an
            // app."
            return Result.b(ResultKt.createFailure(
                    new IllegalStateException("This unit has no root and no ADB, so " + packageName
                            + " cannot be turned off by an app.")));
        }
        // Reached only for a ShellAccess other than the three singletons.
        throw new NoWhenBranchMatchedException();
    }

    @NotNull
    private Object runSelfAdb(@NotNull Context context, @NotNull String command) {
        try {
            // Each call opens a fresh session to the loopback port, using the key that
            // AdbCrypto.loadOrCreate gets from the context. warnAdbApproval is handed in as a
            // callback.
            AdbConnection connection = AdbConnection.Companion.connect(
                    new SocketTransport("127.0.0.1", selfAdbPort()),
                    AdbCrypto.Companion.loadOrCreate(context),
                    () -> warnAdbApproval(),
                    5000L);
            Object result;
            try {
                AdbStream stream = connection.open(ShellCommands.INSTANCE.shellCommand(command), 10000L);
                String output;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream.getInputStream()));
                    try {
                        output = TextStreamsKt.readText(reader);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(reader, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(reader, null);
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(stream, th2);
                    throw th2;
                }
                // The reader, then the stream, then the connection are each closed in turn, even
                // when reading throws, so a failed command leaves no open session behind.
                CloseableKt.closeFinally(stream, null);
                // Output is trimmed before the check, and the match is case-sensitive. Because
                // (?s) lets the pattern span newlines, "Error" on any line of a multi-line output
                // marks a failure, while a lowercase "error" does not.
                String text = StringsKt.trim(output).toString();
                // shell: carries no exit status, so the error words that pm, am and sh print mark a failure.
                result = text.matches("(?s).*(Error|Exception|Failure|not found).*")
                        ? Result.b(ResultKt.createFailure(new IllegalStateException(text)))
                        : Result.b(text);
            } catch (Throwable th3) {
                CloseableKt.closeFinally(connection, th3);
                throw th3;
            }
            CloseableKt.closeFinally(connection, null);
            return result;
        } catch (Exception e) {
            // Any Exception from connecting, loading the key, opening the stream or reading is
            // logged and returned as a failure that holds that exception.
            Log.w("E46CarPlay", "self-ADB failed", e);
            return Result.b(ResultKt.createFailure(e));
        }
    }

    private static final Unit warnAdbApproval() {
        // Only logs and returns Unit; it has no way to grant the approval itself.
        Log.w("E46CarPlay", "the unit's adbd wants this key approved; nothing here can tap that");
        return Unit.INSTANCE;
    }

    @NotNull
    private Object runSu(@NotNull List<String> argv) {
        try {
            Process process = new ProcessBuilder(argv).redirectErrorStream(true).start();
            // Closing stdin at once gives the command an end of input, so it cannot sit waiting
            // for text that never comes.
            process.getOutputStream().close();
            // Output is read only after the process has finished. A process still running after 20
            // seconds is destroyed and reported as a failure without its output being read.
            if (!process.waitFor(20L, TimeUnit.SECONDS)) {
                process.destroy();
                return Result.b(ResultKt.createFailure(
                        new IllegalStateException("su did not answer in 20 s")));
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
            if (process.exitValue() == 0) {
                return Result.b(output);
            }
            // A failing exit keeps the command's own output as the message. With blank output,
            // exit code 1 becomes "su exited with 1".
            String message = StringsKt.isBlank(output)
                    ? "su exited with " + process.exitValue()
                    : output;
            return Result.b(ResultKt.createFailure(new IllegalStateException(message)));
        } catch (Exception e) {
            Log.w("E46CarPlay", "su failed", e);
            return Result.b(ResultKt.createFailure(e));
        }
    }
}

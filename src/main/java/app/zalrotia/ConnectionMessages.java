/*
 * Stateless singleton that turns connection facts into sentences for the user. stateMessage picks
 * text for a LinkState, and adapterLabel names the chosen adapter from an optional name and
 * address.
 */
package app.zalrotia;

import app.dashboard.LinkState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConnectionMessages {
    public static final ConnectionMessages INSTANCE = new ConnectionMessages();

    private ConnectionMessages() {
    }

    /**
     * For CONNECTED, a carDescription of exactly "Simulator" gets the demo text. Otherwise
     * framesPerSecond is truncated toward zero, so 12.9 shows "12 updates a second" and 0.5 shows
     * "0 updates a second", while 0 or less shows the no-data text. For ERROR, a blank message
     * falls back to the generic text.
     */
    public final String stateMessage(LinkState state, String carDescription, float framesPerSecond, String message) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(message, "message");
        switch (state) {
            case IDLE:
                return "No data came in: nothing is connected.";
            case CONNECTING:
                return "Nothing answered in seven seconds. For the cable, check it is in the OBD socket and the ignition is on. For Bluetooth, pair the dongle in Android's Bluetooth settings first.";
            case CONNECTED:
                if (Intrinsics.areEqual(carDescription, "Simulator")) {
                    return "The demo drive runs: made-up data, no car needed.";
                }
                if (framesPerSecond > 0.0f) {
                    return "Saw the car: " + carDescription + ", " + ((int) framesPerSecond) + " updates a second.";
                }
                return "Connected to " + carDescription + ", but no data has arrived yet.";
            case ERROR:
                if (!StringsKt.isBlank(message)) {
                    return "The link reported: " + message;
                }
                return "The adapter did not answer.";
            default:
                // Reached only for a LinkState constant not listed above.
                throw new a5.NoWhenBranchMatchedException();
        }
    }

    /**
     * Blank counts as missing for both inputs. Both present give "name (address)", a name alone
     * gives the name, an address alone gives "Bluetooth dongle (address)", and neither gives "not
     * chosen".
     */
    public final String adapterLabel(String adapterName, String address) {
        if (adapterName == null || StringsKt.isBlank(adapterName) || address == null || StringsKt.isBlank(address)) {
            if (adapterName == null || StringsKt.isBlank(adapterName)) {
                return (address == null || StringsKt.isBlank(address)) ? "not chosen" : "Bluetooth dongle (" + address + ")";
            }
            return adapterName;
        }
        return adapterName + " (" + address + ")";
    }
}

/*
 * Maps an OBD-II trouble code string to a readable description. An exact match in a fixed table
 * wins; otherwise describe falls back to coarse categories chosen from the code's second character
 * and its first three characters, ending at a generic default.
 */
package app.dashboard;

import a5.u_2;

import b5.k0_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DtcLookup {
    /**
     * Stateless singleton; the table is built once in a static initializer and only read
     * afterwards.
     */
    public static final DtcLookup INSTANCE = new DtcLookup();
    /**
     * Keyed by exact code string, so the lookup is case- and whitespace-sensitive: "p0300" or "
     * P0300" miss the table and go to the fallbacks.
     */
    private static final Map descriptions = k0_2.j(u_2.a("P0010", "Camshaft position actuator circuit (VANOS intake)"), u_2.a("P0011", "Intake camshaft timing over-advanced / system performance"), u_2.a("P0012", "Intake camshaft timing over-retarded"), u_2.a("P0014", "Exhaust camshaft timing over-advanced / system performance"), u_2.a("P0015", "Exhaust camshaft timing over-retarded"), u_2.a("P0030", "O2 sensor heater control circuit (bank 1 sensor 1)"), u_2.a("P0036", "O2 sensor heater control circuit (bank 1 sensor 2)"), u_2.a("P0100", "Mass air flow circuit malfunction"), u_2.a("P0101", "Mass air flow circuit range/performance"), u_2.a("P0102", "Mass air flow circuit low input"), u_2.a("P0103", "Mass air flow circuit high input"), u_2.a("P0106", "Manifold pressure circuit range/performance"), u_2.a("P0110", "Intake air temperature circuit malfunction"), u_2.a("P0115", "Engine coolant temperature circuit malfunction"), u_2.a("P0116", "Engine coolant temperature circuit range/performance"), u_2.a("P0120", "Throttle position sensor circuit malfunction"), u_2.a("P0125", "Insufficient coolant temperature for closed-loop fuel control"), u_2.a("P0128", "Coolant thermostat (below regulating temperature)"), u_2.a("P0130", "O2 sensor circuit (bank 1 sensor 1)"), u_2.a("P0133", "O2 sensor slow response (bank 1 sensor 1)"), u_2.a("P0134", "O2 sensor no activity (bank 1 sensor 1)"), u_2.a("P0136", "O2 sensor circuit (bank 1 sensor 2)"), u_2.a("P0140", "O2 sensor no activity (bank 1 sensor 2)"), u_2.a("P0170", "Fuel trim malfunction (bank 1)"), u_2.a("P0171", "System too lean (bank 1) – often a vacuum leak, CCV/PCV hose or MAF"), u_2.a("P0172", "System too rich (bank 1)"), u_2.a("P0300", "Random/multiple cylinder misfire detected"), u_2.a("P0301", "Cylinder 1 misfire detected"), u_2.a("P0302", "Cylinder 2 misfire detected"), u_2.a("P0303", "Cylinder 3 misfire detected"), u_2.a("P0304", "Cylinder 4 misfire detected"), u_2.a("P0313", "Misfire detected with low fuel"), u_2.a("P0325", "Knock sensor 1 circuit malfunction"), u_2.a("P0335", "Crankshaft position sensor circuit malfunction"), u_2.a("P0340", "Camshaft position sensor circuit malfunction"), u_2.a("P0400", "Exhaust gas recirculation flow malfunction"), u_2.a("P0410", "Secondary air injection system malfunction"), u_2.a("P0411", "Secondary air injection – incorrect flow detected"), u_2.a("P0420", "Catalyst system efficiency below threshold (bank 1)"), u_2.a("P0440", "Evaporative emission system malfunction"), u_2.a("P0441", "Evaporative emission system incorrect purge flow"), u_2.a("P0442", "Evaporative emission system leak detected (small leak)"), u_2.a("P0455", "Evaporative emission system leak detected (large leak)"), u_2.a("P0456", "Evaporative emission system leak detected (very small leak)"), u_2.a("P0500", "Vehicle speed sensor malfunction"), u_2.a("P0505", "Idle control system malfunction"), u_2.a("P0560", "System voltage malfunction"), u_2.a("P0600", "Serial communication link malfunction"), u_2.a("P0700", "Transmission control system malfunction (read the gearbox module)"), u_2.a("P0705", "Transmission range sensor circuit malfunction"), u_2.a("P0715", "Input/turbine speed sensor circuit malfunction"), u_2.a("P0720", "Output speed sensor circuit malfunction"), u_2.a("P0730", "Incorrect gear ratio"), u_2.a("P0740", "Torque converter clutch circuit malfunction"), u_2.a("P0741", "Torque converter clutch circuit performance or stuck off"));

    private DtcLookup() {
    }

    /**
     * Checks run in a fixed order, and the first that applies wins: table entry, too-short code,
     * manufacturer-specific second character, then prefix categories.
     */
    public final String describe(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        String had = (String) descriptions.get(code);
        if (had != null) {
            return had;
        }
        // Codes shorter than two characters, including the empty string, cannot be checked by
        // second character and give "Unknown".
        if (code.length() < 2) {
            return "Unknown";
        }
        // Any code whose second character is '1' or '3' gets the manufacturer-specific text
        // whatever its first letter, e.g. "P1234" or "B3001".
        if (code.charAt(1) == '1' || code.charAt(1) == '3') {
            return "Manufacturer-specific (BMW) code – needs BMW diagnostics for details";
        }
        // Prefix checks are case-sensitive. E.g. "P0399" gives the ignition text, "P0260" gives
        // fuel and air metering, "P0999" and "U0100" give the generic text; table codes such as
        // "P0730" never reach here.
        return (StringsKt.startsWith(code, "P07", false) || StringsKt.startsWith(code, "P08", false)) ? "Transmission-related generic code" : StringsKt.startsWith(code, "P03", false) ? "Ignition system or misfire" : StringsKt.startsWith(code, "P04", false) ? "Emission control system" : (StringsKt.startsWith(code, "P01", false) || StringsKt.startsWith(code, "P02", false)) ? "Fuel and air metering" : "Generic OBD-II code";
    }
}

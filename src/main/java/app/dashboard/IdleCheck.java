/*
 * Runs a timed engine test while the car stands still, as a state machine, and turns the readings
 * it gathers into a list of report lines. start clears both sample sets and enters the idle phase.
 * The caller then feeds readings to update, which drops calls closer than 250 ms apart, stops the
 * test on any failed precondition, and moves from Idle to Revs and then to Done or Stopped. Idle
 * readings go into one Samples set and in-band readings from the revs phase into another, and
 * buildReport compares the two once the revs target is met. update changes nothing outside the
 * Idle and Revs states, so start must come first.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * The "is my engine ready?" check, run standing still in P or N.
 *
 * First 30 seconds at idle, then about 2,500 rpm (2,200 to 2,800) held for 12 seconds in total
 * within a minute. It stops early if the engine stops, the car moves, the engine is below 70 °C,
 * or the revs are above 1,600 rpm during the idle part. Samples are read at most every 250 ms.
 *
 * The report covers idle stability, fuel trims at idle vs held rpm, the air flow at idle,
 * charging voltage, and ignition timing at idle.
 */
public final class IdleCheck {

    public static final int BUFFER_SIZE = 8;

    public static final Companion COMPANION = new Companion(null);
    /**
     * Readings from the idle phase. Every report line uses them, including the idle side of the
     * fuel-trim comparison.
     */
    private Samples idleSamples;
    /**
     * Readings from the revs phase, but only those taken inside the 2,200 to 2,800 rpm band. Only
     * the held-rpm side of the fuel trims uses them.
     */
    private Samples cruiseSamples;
    /**
     * Start time of the current phase. start sets it for the idle phase and it is reset on
     * entering the revs phase, so the 30 s and 60 s limits each count from their own phase start.
     */
    private long startMs;
    /**
     * Time of the last accepted reading. start sets it to 0, so the first update passes the 250 ms
     * throttle whenever nowMs is at least 250.
     */
    private long lastCheckMs;
    /**
     * Time credited inside the rpm band: a fixed 250 ms per in-band reading rather than measured
     * time. For example, 48 in-band readings make 12,000 ms, the 12 s needed to finish.
     */
    private long bandMs;
    /**
     * Current step. update returns it unchanged when it is Off, Done or Stopped.
     */
    private State state;

    /**
     * Begins Off with empty sample sets; nothing is recorded until start is called.
     */
    public IdleCheck() {
        this.state = State.Off.OFF;
        this.idleSamples = new Samples();
        this.cruiseSamples = new Samples();
    }

    /**
     * Returns the arithmetic mean, or null for an empty list so the report can show NO_DATA. It
     * sums in double, so for example [12.0, 13.0, 14.5] gives about 13.17 as a float.
     */
    private final Float average(List<Float> values){
        if (values.isEmpty()){
            return null;
        } else{
            Iterator itr = values.iterator();
            double sum;
            for(sum = 0.0; itr.hasNext(); sum += (double)((Number)itr.next()).floatValue()) {
            }
            return (float)(sum / (double)values.size());
        }
    }

    /**
     * Formats with prec decimals using Locale.US, so the decimal mark is a point whatever the
     * device locale, and null becomes "--". For example, 13.96f with prec 1 gives "14.0".
     */
    private final String formatDecimals(Float value, int prec){
        if (value != null){
            Object[] args = new Object[]{value};
            StringCompanionObject string_obj = StringCompanionObject.INSTANCE;
            Locale locale = Locale.US;
            String pattern = "%." + prec + "f";
            String formatted = String.format(locale, pattern, args);
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        } else{
            return "--";
        }
    }

    /**
     * When bit 1 of mask is set, prec is replaced by 0 and the value prints with no decimals.
     * Other mask bits and marker are ignored.
     */
    static String formatDecimals$default(IdleCheck $this, Float value, int prec, int mask, Object marker) {
        if ((mask & 1) != 0) {
            prec = 0;
        }
        return $this.formatDecimals(value, prec);
    }

    /**
     * Builds four or five lines from the collected samples; a missing series gives a NO_DATA line,
     * except ignition advance, whose line is left out instead. update calls it only once 12 s in
     * the band are reached.
     */
    private final List<CheckLine> buildReport(){
        // Report order: idle quality, fuel trims, air flow, charging, timing.
        // Short plain-language readings.
        List<CheckLine> result = CollectionsKt.createListBuilder();
        // Fewer than four idle rpm readings give null and a NO_DATA line. A spread up to 20 rpm is
        // OK, up to 50 is WATCH and anything above is PROBLEM. For example, readings 700, 710, 690
        // and 700 give about 7.07, shown as ±7 rpm and rated OK.
        Float stdDev = stdDeviation(idleSamples.getRpms());
        if (stdDev == null){
            result.add(new CheckLine("Idle", HealthLevel.NO_DATA, "--", "No engine speed from the car."));
        }else if (stdDev <= 20f){
            result.add(new CheckLine("Idle", HealthLevel.OK, "\u00B1" + formatDecimals(stdDev, 0) + " rpm", "Steady."));
        } else if (stdDev <= 50f){
            result.add(new CheckLine("Idle", HealthLevel.WATCH, "\u00B1" + formatDecimals(stdDev, 0) + " rpm", "A little uneven. Worth watching if it gets worse."));
        } else{
            result.add(new CheckLine("Idle", HealthLevel.PROBLEM, "\u00B1" + formatDecimals(stdDev, 0) + " rpm", "Rough. Usual causes: a misfire (coil or plug), an air leak, or a Valvetronic / VANOS fault \u2013 read the fault codes."));
        }

        // Each series holds per-reading totals of short- and long-term trim in percent. A rating
        // needs both phases, so trims present at idle alone still give NO_DATA.
        Float idleTrim = average(idleSamples.getFuelTrims());
        Float revTrim = average(cruiseSamples.getFuelTrims());
        Pair<HealthLevel, String> trimResult;
        if (!(idleTrim == null || revTrim == null)) {
            // Branch order matters: lean idle with normal revs is tested before lean at both
            // speeds, and the rich-at-idle test catches any idle below -10 that rich-at-both
            // missed, such as idle -12 with revs -3 or +12. Failing all of those, either average
            // above 5 gives WATCH. For example, idle +12 with revs +4 gives the air-leak PROBLEM.
            if (idleTrim > 10f && revTrim <= 10f) {
                trimResult = TuplesKt.to(HealthLevel.PROBLEM, "Lean at idle only: an air leak. Check the crankcase vent (CCV) hoses, the intake boot and the oil filler cap seal: common leaks on BMWs.");
            } else if (idleTrim > 10f && revTrim > 10f) {
                trimResult = TuplesKt.to(HealthLevel.PROBLEM, "Lean at both speeds: fuel delivery (pump, filter, pressure) or an air-flow sensor reading low.");
            } else if (idleTrim < -10f && revTrim < -10f) {
                trimResult = TuplesKt.to(HealthLevel.PROBLEM, "Rich at both speeds: a leaking injector, a stuck purge valve or an air-flow sensor reading high.");
            } else if (idleTrim < -10f) {
                trimResult = TuplesKt.to(HealthLevel.WATCH, "Rich at idle: a purge valve or injector worth checking.");
            } else if (idleTrim > 10f / 2 || revTrim > 10f / 2) {
                trimResult = TuplesKt.to(HealthLevel.WATCH, "Slightly lean. Fine for now; an early sign of an air leak if it grows.");
            } else {
                trimResult = TuplesKt.to(HealthLevel.OK, "Fuel mixture is right.");
            }
        } else {
            trimResult = TuplesKt.to(HealthLevel.NO_DATA, "The car doesn't send fuel trims.");
        }
        HealthLevel level = trimResult.component1();
        String mixLedger = trimResult.component2();
        String label = "Fuel mixture";
        // Both averages are shown through formatTrim even when one is null; a missing one appears
        // as "--" on the NO_DATA line.
        String trimDeltaStr = "idle " + formatTrim(this, idleTrim) + " \u00B7 2,500 rpm " + formatTrim(this, revTrim);
        CheckLine checkLine = new CheckLine(label, level, trimDeltaStr, mixLedger);
        result.add(checkLine);


        // Only idle air flow is rated. Below 1.5 or above 5.5 g/s is WATCH, and the two bounds
        // themselves count as normal.
        Float airFlow = average(idleSamples.getAirFlows());
        if(airFlow == null){
            result.add( new CheckLine("Air-flow sensor", HealthLevel.NO_DATA, "--", "The car doesn't send air flow."));
        }else {
            if(airFlow < 1.5f){
                String airFlowResult = formatDecimals(airFlow, 1) + " g/s at idle";
                String airFlowDiagnostic = "Low for a 2.0 litre engine: a dirty sensor or an air leak after it.";
                CheckLine airLow = new CheckLine("Air-flow sensor", HealthLevel.WATCH, airFlowResult, airFlowDiagnostic);
                result.add(airLow);
            }else if(airFlow > 5.5f){
                String airFlowResult2 = formatDecimals(airFlow, 1) + " g/s at idle";
                String airFlowDiagnostic2 = "High for a 2.0 litre engine at idle: the sensor may read high, or something loads the engine.";
                CheckLine airHigh = new CheckLine("Air-flow sensor", HealthLevel.WATCH, airFlowResult2, airFlowDiagnostic2);
                result.add(airHigh);
            }else {
                CheckLine airOk = new CheckLine("Air-flow sensor", HealthLevel.OK, formatDecimals(airFlow, 1) + " g/s at idle", "Normal for a 2.0 litre engine.");
                result.add(airOk);
            }
        }


        // Mean idle voltage: below 13.3 V is WATCH, above 14.9 V is PROBLEM, and 13.3 to 14.9
        // inclusive is OK. For example, 14.16 shows as "14.2 V" and is rated OK.
        Float batteryV = average(idleSamples.getVoltages());
        if(batteryV == null){
            result.add(new CheckLine("Charging", HealthLevel.NO_DATA, "--", "The car doesn't send battery voltage."));
        }else if(batteryV < 13.3f){
            String chargeResult = formatDecimals(batteryV, 1) + " V";
            String chargeKnowledgeGain = "Weak charging at idle: a worn alternator, its regulator, or a slipping belt.";
            CheckLine checkLine4 = new CheckLine("Charging", HealthLevel.WATCH, chargeResult, chargeKnowledgeGain);
            result.add(checkLine4);
        }else if(batteryV > 14.9f){
            String lowBatResult = formatDecimals(batteryV, 1) + " V";
            String lowBatKnowledgeGain = "Too high: the alternator's regulator may be faulty. It can damage the battery.";
            CheckLine checkLine5 = new CheckLine("Charging", HealthLevel.PROBLEM, lowBatResult, lowBatKnowledgeGain);
            result.add(checkLine5);
        }else{
            String normalChargeV = formatDecimals(batteryV, 1) + " V";
            String normalChargeInsights = "The alternator charges properly.";
            CheckLine checkLine6 = new CheckLine("Charging", HealthLevel.OK, normalChargeV, normalChargeInsights);
            result.add(checkLine6);
        }

        // Timing is shown for reference and always rated OK; the line is omitted when there are no
        // readings.
        Float timingDeg = average(idleSamples.getIgnitionAdvances());
        if(timingDeg != null){
            CheckLine checkLine2 = new CheckLine("Ignition advance", HealthLevel.OK, formatDecimals(timingDeg, 1) + "\u00B0 at idle", "For reference.");
            result.add(checkLine2);
        }

        return CollectionsKt.build(result);
    }

    /**
     * Adds "+" only for positive trims; negatives keep the "-" from formatting and zero gets no
     * sign. For example, 3.2 gives "+3.2 %" and -2.0 gives "-2.0 %".
     */
    private static final String formatTrim(IdleCheck $this, Float trim) {
        if (trim == null) {
            return "--";
        } else {
            StringBuilder sb = new StringBuilder();
            String sign = "";
            if(trim > 0.0f){
                sign = "+";
            }
            String formatted = sb.append(sign).append($this.formatDecimals(trim, 1)).append(" %").toString();
            return formatted;
        }
    }

    /**
     * Population standard deviation (divides by n, not n - 1), computed in two passes: first the
     * mean, then the summed squared differences. It returns null under four values, so a short
     * idle sample is reported as NO_DATA.
     */
    private final Float stdDeviation(List<Float> values){
        if (values.size() < 4){
            return null;
        } else{
            Iterator itr = values.iterator();
            double sum;
            for(sum = 0.0; itr.hasNext(); sum += (double)((Number)itr.next()).floatValue()) {
            }

            double avg = sum / (double)values.size();
            itr = values.iterator();
            double squareSum = 0.0;
            while (itr.hasNext()) {
                double d = (double)(((Number)itr.next()).floatValue() - avg);
                squareSum += d * d;
            }

            return (float)Math.sqrt(squareSum / (double)values.size());
        }
    }

    /**
     * Replaces the state with Stopped carrying the message and returns it, so update can return
     * the result directly. Later updates leave that state unchanged.
     */
    private final State setStopped(String reason){
        state = new State.Stopped(reason);
        return state;
    }


    /**
     * Returns to Off without clearing samples or timers; start clears them before the next run.
     */
    public final void reset(){
        state = State.Off.OFF;
    }

    public final State getState(){
        return this.state;
    }


    /**
     * Feeds one reading taken at nowMs and returns the resulting state. The checks run in order:
     * engine running (at least 400 rpm), not moving (at most 1 km/h), warm (at least 70 °C), and
     * at most 1,600 rpm during idle. The first failure ends the check with its message.
     */
    public final State update(CarState s, long nowMs){
        Intrinsics.checkNotNullParameter(s, "s");
        State current = this.state;
        if (!(current instanceof State.Idle) && !(current instanceof State.Revs)) {
            return current;
        } else if (nowMs - lastCheckMs < 250L) {
            return current;
        } else {
            this.lastCheckMs = nowMs;
            Float rpm = s.getRpm();
            float revs;
            float reading;
            // A missing rpm counts as 0, so it stops the check as an engine stop.
            if (rpm != null) {
                revs = rpm.floatValue();
            } else {
                revs = 0.0F;
            }

            if (revs < 400.0F) {
                return setStopped("The engine stopped. Start it and run the check again.");
            } else {
                Float speedKmh = s.getSpeedKmh();
                // A missing speed counts as standing still.
                if (speedKmh != null) {
                    reading = speedKmh.floatValue();
                } else {
                    reading = 0.0F;
                }

                if (reading > 1.0F) {
                    return setStopped("The car moved. The check runs standing still, in P or N.");
                } else {
                    Float coolantC = s.getCoolantC();
                    // A missing coolant temperature counts as exactly 70 °C and so passes the
                    // warm-up test. The message below is only reached with a real value; for
                    // example, 55.6 shows as 56 °C.
                    if (coolantC != null) {
                        reading = coolantC.floatValue();
                    } else {
                        reading = 70.0F;
                    }

                    if (reading < 70.0F) {
                        String message = "The engine isn't warm yet (" + formatDecimals(s.getCoolantC(), 0) + " \u00B0C). Drive 10 minutes first.";
                        return setStopped(message);
                    } else if (current instanceof State.Idle) {
                        if (revs > 1600.0F) {
                            // The int cast truncates, so 1,650.9 rpm is shown as 1650.
                            String message = "That's not idle (" + (int) revs + " rpm). Foot off the pedal for the first part.";
                            return setStopped(message);
                        } else {
                            // The reading is stored before the time check, so the reading that
                            // ends the idle phase still counts as idle.
                            this.idleSamples.add(s);
                            // Whole seconds left of the 30 s idle phase. For example, 12,400 ms
                            // elapsed gives 12, so 18 are left.
                            int left = 30 - (int) ((nowMs - this.startMs) / 1000L);
                            if (left > 0) {
                                State.Idle idle = new State.Idle(left);
                                this.state = idle;
                                return this.state;
                            } else {
                                // Enters the revs phase with 0 seconds held and restarts startMs,
                                // so the 60 s limit counts from here. rpm is non-null at this
                                // point because a missing rpm has already stopped the check.
                                this.state = (new State.Revs(0, rpm));
                                this.startMs = nowMs;
                                return this.state;
                            }
                        }
                    } else {
                        // Only readings from 2,200 to 2,800 rpm inclusive are stored and credited.
                        // Readings outside the band neither count nor stop the check, and the
                        // 1,600 rpm limit no longer applies.
                        if (revs >= 2200.0F && revs <= 2800.0F) {
                            this.cruiseSamples.add(s);
                            this.bandMs += 250L;
                        }

                        int heldSeconds = (int) (this.bandMs / 1000L);
                        // Success is tested first, so reaching 12 s on the same reading that
                        // passes 60 s still produces a report. Otherwise, more than 60 s since the
                        // phase began stops the check.
                        if (heldSeconds >= 12 || nowMs - this.startMs > 60000L) {
                            if (heldSeconds >= 12) {
                                this.state = (new State.Done(this.buildReport()));
                            } else {
                                this.state = (new State.Stopped("Couldn't hold about 2,500 rpm long enough. Try again: hold the pedal steady in P or N."));
                            }

                            return this.state;
                        } else {
                            this.state = (new State.Revs(heldSeconds, rpm));
                            return this.state;
                        }
                    }
                }
            }
        }
    }


    /**
     * Begins a new run at nowMs with fresh sample sets, zero band time and a lastCheckMs of 0, so
     * the first reading is accepted. It may be called from any state, and mid-run it discards the
     * earlier readings.
     */
    public final void start(long nowMs){
        this.idleSamples = new Samples();
        this.cruiseSamples = new Samples();
        this.bandMs = 0L;
        this.startMs = nowMs;
        this.lastCheckMs = 0L;
        this.state = new State.Idle(30);
    }

    /**
     * Has no members; the constructor taking a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Steps of the check. Each implementation has value equality, except Off, which is one shared
     * instance compared by identity.
     */
    public interface State {

        /**
         * Idle phase, carrying the whole seconds still to wait, from 30 down to 1.
         */
        static final class Idle implements State{
            private final int secondsLeft;

            public Idle(int secondsLeft) {
                this.secondsLeft = secondsLeft;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }

                if (!(obj instanceof Idle)) {
                    return false;
                } else {
                    Idle other = (Idle) obj;
                    return secondsLeft == other.secondsLeft;
                }
            }

            public final int getSecondsLeft() {
                return secondsLeft;
            }

            public int hashCode() {
                return Integer.hashCode(secondsLeft);
            }

            public String toString() {
                return "Idle(secondsLeft=" + secondsLeft + ")";
            }

        }

        /**
         * Revs phase, carrying the whole seconds held in the band so far (0 to 11) and the rpm of
         * the latest reading.
         */
        static final class Revs implements State{
            private final Float rpm;
            private final int secondsInBand;

            public Revs(int secondsInBand, Float rpm) {
                this.secondsInBand = secondsInBand;
                this.rpm = rpm;
            }

            public final int getSecondsInBand() {
                return this.secondsInBand;
            }

            public final Float getRpm() {
                return this.rpm;
            }

            public String toString() {
                return "Revs(secondsInBand=" + secondsInBand + ", rpm=" + rpm + ")";
            }

            /**
             * Null-safe hash that matches equals; a null rpm contributes 0.
             */
            public int hashCode() {
                int result = Integer.hashCode(secondsInBand);
                Float rpmValue = rpm;
                int valLocal;
                if(rpmValue == null){
                    valLocal = 0;
                }else{valLocal = rpmValue.hashCode();

                }
                result = result * 31 + valLocal;
                return result;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Revs)) {
                    return false;
                } else {
                    Revs other1 = (Revs) other;
                    if (secondsInBand != other1.secondsInBand) {
                        return false;
                    } else if (!Intrinsics.areEqual(rpm, other1.rpm)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

        }

        /**
         * Finished check holding its report lines, compared by list equality.
         */
        static final class Done implements State{
            private final List<CheckLine> lines;

            public Done(List lines) {
                Intrinsics.checkNotNullParameter(lines, "lines");
                this.lines = lines;
            }


            public final List<CheckLine> getLines() {
                return this.lines;
            }


            public String toString() {
                return "Done(lines=" + lines + ")";
            }

            public int hashCode() {
                return lines.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Done)) {
                    return false;
                } else {
                    Done other1 = (Done) other;
                    if (!Intrinsics.areEqual(lines, other1.lines)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Check ended early, holding the message for the user; withReason returns it.
         */
        static final class Stopped implements State{
            private final String reason;

            public Stopped(String reason) {
                Intrinsics.checkNotNullParameter(reason, "reason");
                this.reason = reason;
            }

            public final String withReason(){
                return this.reason;
            }

            public String toString() {
                return "Stopped(reason=" + reason + ")";
            }

            public int hashCode() {
                return reason.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Stopped)) {
                    return false;
                } else {
                    Stopped other1 = (Stopped) other;
                    if (!Intrinsics.areEqual(reason, other1.reason)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Single instance used for every Off state. Equality is identity, and hashCode returns a
         * fixed constant to match.
         */
        static final class Off implements State{
            public static final State.Off OFF = new State.Off();

            private Off() {
            }

            public String toString() {
                return "Off";
            }

            public int hashCode() {
                return -369904860;
            }

            public boolean equals(Object other) {
                return this == other;
            }
        }

    }

    /**
     * Per-phase series of Float readings. Each add appends only the values present in that
     * reading, so the series can differ in length. The getters return the live lists.
     */
    private static final class Samples {
        private final ArrayList airFlows = new ArrayList();
        private final ArrayList rpms = new ArrayList();
        private final ArrayList ignitionAdvances = new ArrayList();
        private final ArrayList fuelTrims = new ArrayList();
        private final ArrayList voltages = new ArrayList();

        public final ArrayList getAirFlows() {
            return airFlows;
        }

        public final ArrayList getRpms() {
            return rpms;
        }

        public final ArrayList getIgnitionAdvances() {
            return ignitionAdvances;
        }

        public final ArrayList getFuelTrims() {
            return fuelTrims;
        }

        public final ArrayList getVoltages() {
            return voltages;
        }

        public final void add(CarState s) {
            Intrinsics.checkNotNullParameter(s, "s");
            Number fValueRpm = s.getRpm();
            if (fValueRpm != null) {
                this.rpms.add(fValueRpm.floatValue());
            }

            Float fValueStft = s.getStftPct();
            float part;
            if (fValueStft != null) {
                part = fValueStft.floatValue();
            } else {
                part = 0.0F;
            }

            float trim = part;
            Float fValueLtft = s.getLtftPct();
            if (fValueLtft != null) {
                part = fValueLtft.floatValue();
            } else {
                part = 0.0F;
            }

            float totalTrim = trim + part;
            // A trim total is stored when either trim is present, with a missing one counted as 0.
            // For example, short-term 3.5 with no long-term gives 3.5; nothing is stored when both
            // are missing.
            if (s.getStftPct() != null || s.getLtftPct() != null) {
                this.fuelTrims.add(totalTrim);
            }

            Number reading = s.getMafGs();
            if (reading != null) {
                this.airFlows.add(reading.floatValue());
            }

            reading = s.getBatteryV();
            if (reading != null) {
                this.voltages.add(reading.floatValue());
            }

            reading = s.getTimingDeg();
            if (reading != null) {
                this.ignitionAdvances.add(reading.floatValue());
            }

        }
    }
}

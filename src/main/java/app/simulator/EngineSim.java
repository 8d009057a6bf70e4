/*
 * Simulates a car's driving cycle and turns it into dashboard telemetry. A caller repeatedly calls
 * step with an elapsed time in seconds, and reads snapshots from buildTelemetry at any point. Each
 * step advances a random driver model, pedal smoothing, gear selection, engine rpm, torque to road
 * force, speed, temperatures and fuel. Every so often the car brakes to a halt, switches off for
 * 40 to 55 seconds, may refuel, and restarts. The random generator has a fixed seed, so runs with
 * the same spec and the same dt sequence repeat exactly.
 */
package app.simulator;

import app.car.FuelType;
import app.dashboard.CarState;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.RangesKt;

/**
 * EngineSim — minimal vehicle physics that produces simulated telemetry.
 * It is not a physically accurate model, just plausible enough for the
 * dashboard, automatic transmission states and engine-off periods to stay
 * visually coherent.
 */
final class EngineSim {
    private final SimSpec spec;
    private final boolean electric;
    private final boolean diesel;
    /**
     * Holds one entry per forward gear, and step indexes it with gear - 1, so gear must stay
     * between 1 and gearCount.
     */
    private final float[] gearRatios;
    private final float finalDrive;
    private final int gearCount;
    private final float tyreRadius;
    private final float massKg;
    private final float rpmScale;
    /**
     * The fixed seed 46 gives the same sequence of driver choices on every run.
     */
    private final Random random = RandomKt.Random(46);

    private int gear = 1;
    private float throttleTarget;
    private float brakeTarget;
    private float throttle;
    private float speed;

    private float stateTimer = 3f; // time until the next idle/throttle block
    private float rpm = 900f;
    private float startTimer;      // time remaining with the engine switched off
    private float ignitionTimer; // time until the car next pulls over and switches off
    /**
     * When set, the driver brakes to a stop. Once the car is stopped, either the engine switches
     * off (the ignition timer has run out) or the flag is just cleared.
     */
    private boolean launchControl;
    private float shiftCooldown;
    private boolean converterLocked;

    private float coolantTemp = 24f;
    private float oilTemp = 22f;

    private float brake;
    private float load = 0.2f;
    private float airFlow = 3f;

    private float fuelFlow;
    private float fuelPercent = 41f;

    private float exhaustTemp = 22f;
    private float intakeTemp = 26f;
    private float slipPercent;

    private float fuelCutTimer = -1f; // remaining off-time at which the tank is refilled; negative when no refill is due

    public EngineSim(SimSpec spec) {
        this.spec = spec;
        boolean isElectric = spec.getFuel() == FuelType.ELECTRIC;
        electric = isElectric;
        diesel = spec.getFuel() == FuelType.DIESEL;
        // Electric cars get a single fixed reduction.
        gearRatios = isElectric
                ? new float[]{1f}
                : CollectionsKt.toFloatArray(spec.getRatios());
        finalDrive = isElectric ? 9.5f : spec.getFinalDrive();
        gearCount = this.gearRatios.length;
        // Converts circumference to radius; the default 1.925 m gives about 0.306 m.
        tyreRadius = spec.getTyreCircM() / ((float) Math.PI * 2f);
        massKg = spec.getMassKg();
        // scale shift points and torque curve width to the engine's redline
        rpmScale = spec.getRedlineRpm() / 6500f;
        // The first pull-over-and-switch-off is due 240 to 360 seconds after construction.
        ignitionTimer = 240f + random.nextFloat() * 120f;
    }

    /**
     * Runs each time stateTimer expires. A roll of 0 to 99 picks the next pedal block, but the
     * launchControl and over-135 km/h cases take priority over the roll. Every branch resets
     * stateTimer, which sets how long the block lasts.
     */
    private final void updateDriverBehavior() {
        float speedKmh = speed * 3.6f;
        int roll = random.nextInt(100);
        // The car is still moving, so keep braking and check again in 2 seconds until it drops
        // below 2 km/h.
        if (launchControl && speedKmh >= 2f) {
            throttleTarget = 0f;
            brakeTarget = 0.5f;
            stateTimer = 2f;
        } else if (launchControl && ignitionTimer <= 0f) {
            beginStall();
        } else if (launchControl) {
            launchControl = false;
            throttleTarget = 0f;
            brakeTarget = 0.3f;
            stateTimer = 6f + random.nextFloat() * 6f;
        } else if (speedKmh > 135f) {
            throttleTarget = 0f;
            brakeTarget = 0.35f;
            stateTimer = 4f;
        } else if (speedKmh >= 10f && speedKmh <= 75f && roll < 20) {
            launchControl = true;
            throttleTarget = 0f;
            brakeTarget = 0.45f;
            stateTimer = 4f;
        } else if (speedKmh < 2f && roll < 25) {
            throttleTarget = 0f;
            brakeTarget = 0.2f;
            stateTimer = 2f + random.nextFloat() * 3f;
        } else if (roll < 22) {
            throttleTarget = 0.88f + random.nextFloat() * 0.12f;
            brakeTarget = 0f;
            stateTimer = 5f + random.nextFloat() * 4f;
        } else if (roll < 50) {
            throttleTarget = 0.28f + random.nextFloat() * 0.15f;
            brakeTarget = 0f;
            stateTimer = 6f + random.nextFloat() * 5f;
        } else if (roll < 75) {
            throttleTarget = 0.14f + random.nextFloat() * 0.08f;
            brakeTarget = 0f;
            stateTimer = 8f + random.nextFloat() * 8f;
        } else if (roll < 88) {
            throttleTarget = 0f;
            brakeTarget = 0f;
            stateTimer = 3f + random.nextFloat() * 3f;
        } else {
            throttleTarget = 0f;
            brakeTarget = 0.35f + random.nextFloat() * 0.3f;
            stateTimer = 3f + random.nextFloat() * 4f;
        }
    }

    private final void beginStall() {
        launchControl = false;
        startTimer = 40f + random.nextFloat() * 15f;
        // With under 45% fuel, a refill is due halfway through the off period; for example,
        // startTimer 50 gives a refill at 25 seconds remaining.
        fuelCutTimer = fuelPercent < 45f ? startTimer / 2f : -1f;
    }

    /**
     * Runs instead of the normal step while startTimer is positive. It holds the car still with
     * the pedals released, lets the temperatures drift towards 20 degrees, and restarts the engine
     * when the timer reaches zero.
     */
    private final void coolDown(float dt) {
        startTimer -= dt;
        speed = 0f;
        throttle = 0f;
        brake = 0f;
        throttleTarget = 0f;
        brakeTarget = 0f;
        converterLocked = false;
        // The rpm falls at 3000 rpm per second and stops at zero, so from 900 rpm it takes 0.3
        // seconds.
        rpm = Math.max(0f, rpm - 3000f * dt);
        load = 0f;
        airFlow = 0f;
        float approach = 20f;
        coolantTemp += (approach - coolantTemp) * dt / 1800f;
        oilTemp += (approach - oilTemp) * dt / 2400f;
        exhaustTemp += (approach - exhaustTemp) * dt / 2400f;
        // Only one refill happens per off period, because it sets fuelCutTimer back to -1.
        if (fuelCutTimer >= 0f && startTimer <= fuelCutTimer) {
            fuelPercent = 92f + random.nextFloat() * 5f;
            fuelCutTimer = -1f;
        }
        // Restarts in first gear with a light brake block. The next switch-off is 600 to 900
        // seconds away.
        if (startTimer <= 0f) {
            rpm = 1150f;
            gear = 1;
            ignitionTimer = 600f + random.nextFloat() * 300f;
            stateTimer = 2f;
            throttleTarget = 0f;
            brakeTarget = 0.3f;
        }
    }

    // Engine torque at the given rpm: a bell curve around the peak that fades out above redline - 300.
    private final float torqueAt(float engineRpm) {
        if (electric) {
            // Constant-power tail above 60 km/h.
            float speedKmh = speed * 3.6f;
            // Torque is flat up to 60 km/h and then falls as 60/speed, so at 120 km/h it is half
            // the peak.
            return speedKmh < 60f ? spec.getPeakNm() : spec.getPeakNm() * 60f / speedKmh;
        }
        float redline = spec.getRedlineRpm();
        // Clamping keeps the curve between 800 rpm and 300 above redline, so a zero rpm during
        // cooldown is evaluated as 800.
        float rpmClamped = RangesKt.coerceIn(engineRpm, 800f, redline + 300f);
        float peakRpm = diesel ? 2000f : 0.58f * redline;
        float sigma = diesel ? 1600f : 2600f * rpmScale;
        // With the default spec the peak is at 3770 rpm and sigma is 2600, so at 6370 rpm the base
        // is 200·e^-1 ≈ 73.6 Nm. The fade below then cuts this by (1 − 170/1200), giving about 63
        // Nm.
        float base = spec.getPeakNm() * (float) Math.exp(-((rpmClamped - peakRpm) / sigma) * ((rpmClamped - peakRpm) / sigma));
        float limit = redline - 300f;
        if (rpmClamped > limit) {
            base *= RangesKt.coerceAtLeast(1f - (rpmClamped - limit) / 1200f, 0f);
        }
        return base;
    }

    /** Snapshot of the current simulated state as telemetry. */
    public final CarState buildTelemetry() {
        Float fixedReading = 12f;
        // Electric cars report only speed, throttle, voltage and the fixed reading. The
        // engine-related fields stay null.
        if (electric) {
            float speedKmh = speed * 3.6f;
            float voltage = 14.2f + (random.nextFloat() - 0.5f) * 0.1f;
            float throttlePercent = throttle * 100f;
            long now = System.currentTimeMillis();
            return new CarState(
                    null, speedKmh, false,
                    null, null, null,
                    null, throttlePercent, null, null,
                    null, null, null, null,
                    voltage, null, fixedReading, null, false,
                    null, null, null,
                    now,
                    4112253, null);
        }
        return new CarState(
                rpm, speed * 3.6f, false,
                coolantTemp, intakeTemp, oilTemp,
                spec.isAutomatic() ? exhaustTemp : null,
                throttle * 100f, load * 100f, airFlow,
                diesel ? fuelFlow : null,
                (random.nextFloat() - 0.5f) * 6f, 2.3f,
                (1f - load) * 26f + 8f,
                (rpm > 400f ? 14.05f : 12.55f) + (random.nextFloat() - 0.5f) * 0.12f,
                fuelPercent, fixedReading,
                gear, true,
                spec.isAutomatic() ? 'D' : null,
                spec.isAutomatic() ? slipPercent : null,
                spec.isAutomatic() ? converterLocked : null,
                System.currentTimeMillis(),
                4, null);
    }

    /**
     * The call order inside a step matters. Timers and driver choice come first, then pedal
     * smoothing, then rpm derived from wheel speed. The gear and converter decisions use that rpm,
     * then engine rpm and torque, then the speed update, and finally temperatures and fuel, which
     * use the new throttle and rpm.
     */
    public final void step(float dt) {
        if (startTimer > 0f) {
            coolDown(dt);
            return;
        }
        ignitionTimer -= dt;
        // Once the ignition timer runs out, a moving car starts braking to a stop, and
        // updateDriverBehavior switches it off when stationary. A car that is already stopped
        // waits for the next driver block instead.
        if (ignitionTimer <= 0f && !launchControl && speed > 1.5f) {
            launchControl = true;
            throttleTarget = 0f;
            brakeTarget = 0.45f;
            stateTimer = 4f;
        }
        stateTimer -= dt;
        if (stateTimer <= 0f)
            updateDriverBehavior();

        // lagging exponential approach stands in for pedal response.
        throttle += (throttleTarget - throttle) * Math.min(1f, dt * 3f);
        brake += (brakeTarget - brake) * Math.min(1f, dt * 4f);
        // Wheel rpm follows from speed and tyre radius; 20 m/s at radius 0.306 m is about 623 rpm.
        // In fourth gear (1.00 × 3.38) that gives about 2107 engine rpm.
        float wheelRpm = speed / tyreRadius * 60f / ((float) Math.PI * 2f);
        float rpmFromWheels = wheelRpm * gearRatios[gear - 1] * finalDrive;

        // Gear changes on wheel-derived rpm thresholds, followed by a short cooldown.
        shiftCooldown -= dt;
        if (shiftCooldown <= 0f && !electric) {
            // With the default spec and throttle 0.5, the upshift point is 1800 + 1900 = 3700 rpm
            // (capped at redline − 1000 = 5500) and the downshift point is 1150 + 1150 = 2300 rpm.
            float upshiftRpm = RangesKt.coerceAtMost(1800f + throttle * 3800f * rpmScale, spec.getRedlineRpm() - 1000f);
            float downshiftRpm = RangesKt.coerceAtLeast(1150f + throttle * 2300f * rpmScale, 1100f);
            int g = gear;
            if (g < gearCount && rpmFromWheels > upshiftRpm) {
                gear = g + 1;
                shiftCooldown = 0.9f;
            } else if (g > 1 && rpmFromWheels < downshiftRpm) {
                // A downshift happens only if the lower gear would not land near the upshift
                // point, which stops the gearbox hunting. For example, 2000 rpm going from third
                // to second becomes 2000 × 2.21/1.60 ≈ 2762 rpm, which is below 0.9 × 3700 = 3330,
                // so the downshift goes ahead.
                float rpmIfLower = rpmFromWheels * gearRatios[g - 2] / gearRatios[g - 1];
                if (rpmIfLower < upshiftRpm * 0.9f) {
                    gear = g - 1;
                    shiftCooldown = 0.9f;
                }
            }
        }
        converterLocked = electric || (spec.isAutomatic()
                ? gear >= 3 && speed * 3.6f > 60f && throttle < 0.55f && shiftCooldown < 0.3f
                : speed * 3.6f > 12f);

        // A cold engine idles higher. At 24 degrees coolant the idle is 750 + 36·4 = 894 rpm, and
        // from 60 degrees upwards it is 750 rpm.
        float idleRpm = 750f + Math.max(0f, (60f - coolantTemp) * 4f);
        float demandedRpm = idleRpm + throttle * 1750f;
        float targetRpm;
        if (electric) {
            targetRpm = rpmFromWheels;
        } else if (converterLocked) {
            targetRpm = Math.max(rpmFromWheels, idleRpm);
        } else {
            // The free-revving share fades out as the wheel rpm approaches 2600. After that the
            // engine rpm follows the wheels, with a few percent of slip that grows with throttle.
            float creepCouple = demandedRpm * (1f - Math.min(1f, rpmFromWheels / 2600f));
            float matched = rpmFromWheels * (1.03f + throttle * 0.18f);
            targetRpm = Math.max(creepCouple + matched, idleRpm);
        }
        rpm += (targetRpm - rpm) * Math.min(1f, 7f * dt);
        // Slip is measured as the gap between engine and wheel rpm; an engine at 2500 rpm over
        // wheels at 2000 rpm gives 20%. Below 200 wheel rpm it reads 100%.
        slipPercent = rpmFromWheels > 200f && rpm > 0f
                ? RangesKt.coerceIn((1f - rpmFromWheels / rpm) * 100f, 0f, 100f)
                : 100f;
        // After a shift, cooldown starts at 0.9, so torque is halved for the first 0.35 seconds of
        // the cooldown.
        boolean shifting = shiftCooldown > 0.55f;
        float availableTorque = torqueAt(rpm) * throttle * (shifting ? 0.5f : 1f);
        // With the throttle nearly closed above 1100 rpm, a fixed 18 Nm of drag makes the engine
        // brake the car.
        float engineTorque = availableTorque - (throttle < 0.05f && rpm > 1100f ? 18f : 0f);
        // An unlocked converter multiplies torque by up to two; at 20% slip the factor is 1 +
        // 20/60 ≈ 1.33.
        float converterMultiply = converterLocked ? 1f : (1f + Math.min(1f, slipPercent / 60f));
        float wheelTorque = engineTorque * converterMultiply * gearRatios[gear - 1] * finalDrive * 0.88f;
        float tractiveForce = wheelTorque / tyreRadius;
        float airForce = 0.3906f * speed * speed;
        float rolling = speed > 0.05f ? massKg * 0.012f * 9.81f : 0f;
        float accel = (tractiveForce - airForce - rolling - brake * 9500f) / massKg;
        // Speed never goes negative, so heavy braking stops the car instead of reversing it.
        speed = Math.max(0f, speed + accel * dt);

        load = RangesKt.coerceIn(0.17f + throttle * 0.8f, 0f, 1f);
        airFlow = (spec.getPeakNm() / 100f) * (rpm / 120f) * 1.18f * load;
        float coolantTarget = 91f + throttle * 5f;
        coolantTemp += (coolantTarget - coolantTemp) * dt / 140f;
        float oilTarget = 98f + throttle * 15f;
        oilTemp += (oilTarget - oilTemp) * dt / 320f;
        float lambdaTarget = 78f + throttle * 22f + (converterLocked ? 0f : slipPercent * 0.15f);
        exhaustTemp += (lambdaTarget - exhaustTemp) * dt / 380f;
        float intakeTarget = speed < 3f ? 42f : 27f;
        intakeTemp += (intakeTarget - intakeTemp) * dt / 40f;

        if (electric) {
            fuelFlow = 0f;
        } else {
            fuelFlow = diesel
                    ? 0.6f + (Math.max(0f, engineTorque) * rpm * 2f * (float) Math.PI / 60f / 0.36f / 35_800_000f * 3600f)
                    : airFlow / 14.7f / 745f * 3600f;
        }
        // The fuel-flow rate is per hour, and here it is turned into a drop in tank percentage for
        // this dt. The level never falls below 5%.
        fuelPercent = Math.max(5f, fuelPercent - fuelFlow / 3600f * dt / spec.getTankL() * 100f);
    }
}

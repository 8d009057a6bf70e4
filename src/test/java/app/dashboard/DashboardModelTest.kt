/*
 * Exercises DashboardModel in-process. Each test starts the model with the application context and
 * stops its own tracking, so readings reach it only through feed. feed advances the private clock
 * t and passes each CarState to onReading with that time. The tests then read the model's flows
 * and the stores it writes, such as TripStore, FuelLog and ServiceStore. Price tests serve answers
 * from a local FuelPriceServer, which is reached through the e46dash.fuelPriceBase property. stop
 * runs after every test.
 */
package app.dashboard

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.FuelType
import app.dashboard.FuelPriceSource.Fuel
import app.dashboard.FuelPriceSource.Region
import app.zalrotia.SpeedUnit
import app.zalrotia.TemperatureUnit
import app.zalrotia.Units
import app.zalrotia.VolumeUnit
import fuelprices.FuelPriceServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.nio.file.Files
import java.nio.file.Path

/** The model's jobs, started as MainActivity starts it and fed readings with explicit times. */
@RunWith(RobolectricTestRunner::class)
class DashboardModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val model = DashboardModel
    /**
     * Clock for the fed readings, starting at the wall time and moved forward only by feed or set
     * directly by a test, so the time between readings is exact.
     */
    private var t = System.currentTimeMillis()

    @Before
    fun start() {
        model.start(app)
        // With tracking stopped, readings come only from feed and each test's numbers stay its
        // own.
        model.stopTracking()
    }

    @After
    fun stop() = model.stop()

    /**
     * The state's own time is t as it stands at the call, so in feed(car(...)) it is the time
     * before feed advances t.
     */
    private fun car(
        rpm: Float? = 800f, kmh: Float? = 0f, coolant: Float? = 90f, fuelPct: Float? = 50f, lph: Float? = null,
        maf: Float? = 3f, volts: Float? = 14f, gear: Int? = null,
    ) = CarState(rpm, kmh, false, coolant, 30f, 95f, null, 0f, 20f, maf, lph, 1f, 2f, 10f, volts, fuelPct, 15f,
        gear, false, null, null, null, t)

    /** One reading [ms] after the last. */
    private fun feed(state: CarState, ms: Long = 1000) {
        t += ms
        model.onReading(state, t)
    }

    /**
     * The alert ids are compared with AlertKind values in the tests below.
     */
    private fun kinds() = model.alerts.value.map { it.id }

    @Test
    fun demoDriveMovesSpeedAndRpm() {
        model.startFuelService()
        val seen = mutableListOf<CarState>()
        val until = System.currentTimeMillis() + 20_000
        // Polls every 100 ms and stops at the first sample above 1 km/h or after 20 s, whichever
        // comes first.
        while (System.currentTimeMillis() < until && seen.none { (it.speedKmh ?: 0f) > 1f }) {
            Thread.sleep(100)
            seen += model.carState.value
        }
        assertEquals(LinkState.CONNECTED, model.linkInfo.value.state)
        assertTrue(seen.any { (it.speedKmh ?: 0f) > 1f })
        assertTrue(seen.mapNotNull { it.rpm }.distinct().size > 1)
    }

    @Test
    fun hotCoolantRaisesAlertAndClearsBelowRelease() {
        feed(car(coolant = 110f))
        assertTrue(AlertKind.COOLANT_HOT in kinds())
        feed(car(coolant = 106f))
        // The alert holds at 106 and only clears at 104, so it does not drop as soon as the value
        // falls back under 110.
        assertTrue(AlertKind.COOLANT_HOT in kinds())
        feed(car(coolant = 104f))
        assertTrue(AlertKind.COOLANT_HOT !in kinds())
    }

    @Test
    fun driveEndsAsTripWithDistanceAndFuel() {
        // The first fed reading is stamped t + 1000, so the trip must start at that reading.
        val start = t + 1000
        // 72 one-second readings at 100 km/h cover 100 × 72 / 3600 = 2.0 km, and at 9 l/h they
        // burn 9 × 72 / 3600 = 0.18 l.
        repeat(72) { feed(car(rpm = 2500f, kmh = 100f, lph = 9f)) }
        // 32 seconds standing still are enough to close the drive, which then appears first in
        // TripStore.
        repeat(32) { feed(car(rpm = 0f, kmh = 0f)) }
        val trip = TripStore.trips.value.first()
        assertEquals(start, trip.start)
        assertEquals(2.0, trip.km, 0.05)
        assertEquals(0.18, trip.fuel, 0.01)
    }

    @Test
    fun stoppingEndsTheDriveAsATripAndKeepsTheDistance() {
        // 40 seconds at 90 km/h is 25 m/s × 40 = 1000 m. model.stop must end the drive and add
        // that distance to appMeters, within 60 m.
        val meters = model.settings.appMeters
        val start = t + 1000
        repeat(40) { feed(car(rpm = 2500f, kmh = 90f)) }
        model.stop()
        assertEquals(start, TripStore.trips.value.first().start)
        assertEquals(meters + 1000.0, model.settings.appMeters.toDouble(), 60.0)
    }

    @Test
    fun twoFillUpsGiveTheConsumptionBetweenThem() {
        val from = t
        // Each fill-up follows a finished trip, so the distance it notes is up to date.
        repeat(70) { feed(car(rpm = 2500f, kmh = 100f)) }
        repeat(32) { feed(car(rpm = 0f, kmh = 0f)) }
        // The first fill only marks where the distance counts from; the expected value uses the
        // second fill's litres alone.
        FuelLog.addSample(40f, 70f, t, false)
        // 600 readings two seconds apart at 180 km/h give 1200 s × 50 m/s = 60 km. The 4.2 l at
        // the next fill therefore give 4.2 / 60 × 100 = 7 l/100 km.
        repeat(600) { feed(car(rpm = 3000f, kmh = 180f), 2000) }
        repeat(32) { feed(car(rpm = 0f, kmh = 0f)) }
        FuelLog.addSample(4.2f, 7.5f, t, false)
        val fills = FuelLog.entriesState.value.filter { it.timeMs >= from }
        assertEquals(4.2 / 60 * 100, FillStats.INSTANCE.consumptionPer100Km(fills)!!, 0.1)
    }

    @Test
    fun riseInTankLevelIsLoggedAsFillUp() {
        model.setTankLitres(60f)
        model.saveFuelPrice("1.80")
        FuelLog.clearCurrent()
        // At a 60 l tank, 20 % is 12 l and 70 % is 42 l, so the rise logged as a fill is 30 l,
        // priced at the 1.80 typed above.
        repeat(16) { feed(car(rpm = 0f, fuelPct = 20f)) }
        repeat(10) { feed(car(rpm = 0f, fuelPct = 70f)) }
        val guess = FuelLog.currentState.value!!
        assertEquals(30f, guess.litres, 0.5f)
        assertEquals(1.8f, guess.eurPerL, 0.001f)
    }

    @Test
    fun rangeBeforeATripAverageNotesTheAssumedConsumptionInTheChosenUnit() {
        val imperial = Units(SpeedUnit.MPH, VolumeUnit.GALLONS_UK, TemperatureUnit.CELSIUS)
        val range = GaugeFormatter.INSTANCE.buildReading(
            Metric.RANGE, car(fuelPct = 50f), TripState(0.0, 0.0, 0.0, null, null), null, null, null, imperial, "EUR", 60f,
        )
        // With no trip average yet, range falls back to an assumed consumption, and the sub line
        // shows it in the chosen UK-gallon unit.
        assertEquals("at 31.4 mpg", range.sub)
    }

    /** The price the model publishes once a fetch from the fuel-price stand-in, answering from [data], is over. */
    private fun priceAfter(data: Path, choose: () -> Unit): DashboardModel.FuelPrice = FuelPriceServer(0, data).use {
        // Overrides the base address of the price fetch so the request goes to this server's port.
        System.setProperty("e46dash.fuelPriceBase", "http://127.0.0.1:${it.port()}")
        try {
            choose()
            // Waits up to 20 s for the first published price that is no longer updating.
            runBlocking { withTimeout(20_000) { model.getPriceFlow().first { price -> !price.isUpdating() } } }
        } finally {
            System.clearProperty("e46dash.fuelPriceBase")
        }
    }

    @Test
    fun belgianAndDutchPricesComeFromTheOpenData() {
        val data = Path.of("stubs/fuelprices/prices.txt")
        model.setUseLivePrice(true)
        val be = priceAfter(data) { model.setFuelSource(Region.BE, Fuel.SUPER98) }
        assertEquals(1.884f, be.getPrice()!!, 0.0001f)
        assertEquals("Belgium, Super 98 (E5), 9 Mar 2026", be.getNote())
        val nl = priceAfter(data) { model.setFuelSource(region = Region.NL) }
        assertEquals(1.975f, nl.getPrice()!!, 0.0001f)
        assertEquals("Netherlands, Euro 95 (E10), 3 Mar 2026", nl.getNote())
    }

    @Test
    fun priceOutsideRangeIsRefused() {
        val data = Files.createTempFile("prices", ".txt")
        // The single answer carries 17.52 as the price per litre. The model must refuse it, keep
        // the typed 1.70 and report the refusal as its error.
        Files.writeString(data, "/bestat/api/views/665e2960-bf86-4d64-b4a8-90f2d30ea892/result/JSON " +
            "{\"facts\":[{\"Day\":\"09MAR26\",\"Product\":\"Euro Super 95 E10\",\"Price incl. VAT\":17.52}]}")
        model.saveFuelPrice("1.70")
        model.setUseLivePrice(true)
        val price = priceAfter(data) { model.setFuelSource(Region.BE, Fuel.E10) }
        assertEquals(1.70f, price.getPrice()!!, 0.0001f)
        assertEquals("Could not update: Unexpected price 17.52", price.getError())
    }

    @Test
    fun typedPriceIsUsedWhenTheLivePriceIsOff() {
        val price = priceAfter(Path.of("stubs/fuelprices/prices.txt")) {
            model.setFuelSource(Region.BE, Fuel.E10)
            // A comma as decimal separator is accepted, so 1,689 becomes 1.689.
            model.saveFuelPrice("1,689")
            model.refreshPrice(true)
        }
        assertEquals(1.689f, price.getPrice()!!, 0.0001f)
        assertTrue(!price.isLive())
        // The drive that follows must record the typed price on its trip, since the live price is
        // off.
        repeat(72) { feed(car(rpm = 2500f, kmh = 100f, lph = 9f)) }
        repeat(32) { feed(car(rpm = 0f, kmh = 0f)) }
        assertEquals(1.689f, TripStore.trips.value.first().price, 0.0001f)
    }

    @Test
    fun serviceBecomesDueByKm() {
        ServiceStore.resetPrice("oil")
        val oil = { ServiceStore.itemsState.value.first { it.id == "oil" } }
        val km = { TripStore.getDistanceFlow().value }
        assertEquals(DueState.OK, ServiceCatalog.INSTANCE.status(oil(), km(), t).state)
        // 14,500 km at 100 km/h, in one sample of 145 hours, and the trip ends.
        TripStore.recordSample(car(rpm = 2000f, kmh = 100f), t + 1000, 145 * 3600.0, null, null)
        TripStore.recordSample(car(rpm = 0f, kmh = 0f), t + 2000, 1.0, null, null)
        // 31 s of standing still between these samples closes the trip, so its 14,500 km reach the
        // distance flow before the status is read again.
        TripStore.recordSample(car(rpm = 0f, kmh = 0f), t + 33_000, 1.0, null, null)
        assertEquals(DueState.SOON, ServiceCatalog.INSTANCE.status(oil(), km(), t).state)
    }

    @Test
    fun engineCheckReachesDone() {
        model.startCheck()
        // The check's readings start from the current wall time, not from where earlier feeds left
        // t.
        t = System.currentTimeMillis()
        // 124 readings 250 ms apart make 31 s at idle, which must move the check to its Revs
        // stage.
        repeat(31 * 4) { feed(car(rpm = 800f), 250) }
        assertTrue(model.checkState.value is IdleCheck.State.Revs)
        // 52 readings make 13 s at 2500 rpm with more airflow, after which the check must be Done.
        repeat(13 * 4) { feed(car(rpm = 2500f, maf = 12f), 250) }
        assertTrue(model.checkState.value.toString(), model.checkState.value is IdleCheck.State.Done)
    }

    @Test
    fun gearsAreDetectedFromRpmAndSpeed() {
        with(model.vehicleSettings) {
            tyreSize = "205/55 R16"
            finalDrive = 3.38f
            setGearRatios("3.42, 2.21, 1.60, 1.00, 0.75")
        }
        // The tyre is 16 in (406 mm) plus 2 × 0.55 × 205 mm, about 632 mm across and 1.99 m round.
        // At 60 km/h that is 8.4 wheel turns a second, or 28.4 after the 3.38 axle. Against 2810
        // rpm (46.8 a second) the ratio is about 1.65, nearest 1.60, the third gear.
        feed(car(rpm = 2810f, kmh = 60f))
        assertEquals(3, model.carState.value.gear)
        // Traced the same way, 100 km/h at 2930 rpm gives a ratio near 1.03, nearest 1.00, the
        // fourth gear.
        feed(car(rpm = 2930f, kmh = 100f))
        assertEquals(4, model.carState.value.gear)
    }

    @Test
    fun zeroTo100RunIsTimed() {
        feed(car(kmh = 0f))
        // Speed rises 1.25 km/h per 100 ms reading, so it reaches 100 km/h at the 80th reading,
        // 8.0 s after the standing one.
        for (tenth in 1..90) feed(car(rpm = 5000f, kmh = tenth * 100f / 80), 100)
        assertEquals(8.0f, model.perf.value.zeroTo100.last!!, 0.15f)
    }

    @Test
    fun staleCarSpeedIsReplacedByGps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertTrue(model.startGpsSpeed())
        t = System.currentTimeMillis() - 5000
        // The reading is stamped 5 s in the past and t does not move, so its car speed is already
        // old when the next reading arrives.
        feed(car(kmh = 50f), 0)
        // A GPS speed of 25 m/s is 90 km/h, the value expected once the car's own speed is
        // missing.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { speed = 25f })
        shadowOf(Looper.getMainLooper()).idle()
        t = System.currentTimeMillis()
        feed(car(kmh = null), 100)
        assertEquals(90f, model.carState.value.speedKmh!!, 0.1f)
        assertTrue(model.carState.value.speedFromGps)
        assertTrue(model.getGpsOnFlow().value)
    }

    @Test
    fun newAlertIsSpokenOnlyWhenTheVoiceIsOn() {
        model.settings.speakWarnings = true
        model.applyPersistedChanges()
        feed(car(coolant = 110f))
        val voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("Engine temperature is too high. Ease off and check the coolant.", voice.lastSpokenText)
        feed(car(coolant = 90f))
        model.settings.speakWarnings = false
        model.applyPersistedChanges()
        voice.clearLastSpokenText()
        feed(car(coolant = 110f))
        assertEquals(null, voice.lastSpokenText)
    }

    @Test
    fun faultCodesReadAndClearThroughTheSimulator() = runBlocking {
        model.connectSim()
        // Only the part before the dash is compared, so the code descriptions may change without
        // breaking the test.
        assertEquals(listOf("P0171", "P0420 (pending)"), model.readFaultCodes().map { it.substringBefore(" – ") })
        model.clearFaultCodes()
        assertEquals(emptyList<String>(), model.readFaultCodes())
    }

    @Test
    fun pickingACarChangesTheProfile() {
        val e39 = model.catalog.getGeneration("E39")!!
        val before = model.selectedCar.value
        model.pickCar(e39, e39.bodies.first(), e39.engines.first(), "auto")
        val car = model.selectedCar.value!!
        assertNotEquals(before, car)
        assertEquals("BMW 530d (E39)", car.fullName)
        assertEquals(FuelType.DIESEL, car.fuelType)
        // Picking the car also sets the tank size from the new profile.
        assertEquals(70f, model.getTankLitres())
    }
}

/*
 * Runs MainActivity through Robolectric and checks four things: the trial clock, the activation
 * request with its QR code, refusal of licence files with a foreign signature, and refusal of a
 * key activation. The activity starts the licence and entitlement jobs, and the main looper's
 * clock, advanced with idleFor, is what moves the trial on. Static holders are reset before every
 * test, so each test starts as a fresh install.
 */
package com.calrato.e46dash

import android.os.Looper
import app.licence.ActivationLinkBuilder
import app.licence.ActivationResult
import app.licence.Base64Url
import app.licence.LicenceProblem
import app.licence.LicenceRepository
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.entitlement.EntitlementState
import com.calrato.e46dash.entitlement.PurchaseResult
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.time.Duration

/** The licence, trial and entitlement jobs as MainActivity starts them, on a fresh install each time. */
@RunWith(RobolectricTestRunner::class)
class LicenceTest {
    /**
     * The trial length in seconds: 14 × 24 × 3600 = 1,209,600.
     */
    private val trial = 14 * 24 * 3600L
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun freshInstall() {
        // The engine and the manager live once per process; a test's process starts without them.
        AppEntitlement::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        LicenceRepository::class.java.getDeclaredField("engine").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun freshInstallIsInTrialAndCountsForegroundTimeOnly() {
        fun left() = (AppEntitlement.state.value as EntitlementState.Trial).secondsLeft.toDouble()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(EntitlementState.Trial(trial, null), AppEntitlement.state.value)
        looper.idleFor(Duration.ofMinutes(5))
        // After five minutes in front, 1,209,600 − 300 = 1,209,300 seconds are left, within one
        // second.
        assertEquals(trial - 300.0, left(), 1.0)
        controller.pause().stop()
        val saved = JSONObject(File(controller.get().filesDir, "licence-trial.json").readText())
        // Stopping the activity saves the time used in milliseconds: 300000 ms, that is 300 s.
        assertEquals(300.0, saved.getLong("used_ms") / 1000.0, 1.0)
        // These 30 minutes pass while the activity is stopped and are not counted.
        looper.idleFor(Duration.ofMinutes(30))
        controller.start().resume()
        looper.idleFor(Duration.ofMinutes(1))
        // Only 300 + 60 foreground seconds are used, so 1,209,240 are left.
        assertEquals(trial - 360.0, left(), 1.0)
    }

    @Test
    fun requestCarriesDeviceCodeAndKeyAndTheQrEncodesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The device key exists once the activity has started; its public part must be the one the
        // request carries.
        val keyFile = JSONObject(File(activity.filesDir, "device-key.json").readText())
        val request = LicenceRepository.INSTANCE.request
        val json = request.toJson()
        assertEquals(AppEntitlement.deviceCode(), json.getString("device_code"))
        assertEquals(keyFile.getString("public"), json.getString("device_public_key"))
        val written = JSONObject(LicenceRepository.INSTANCE.licenceFile.readText())
        assertEquals(json.getString("device_code"), written.getString("device_code"))

        val qr = (ActivationLinkBuilder.INSTANCE.createResult(request) as ActivationResult.Success).symbol
        val scale = 4
        val side = qr.size * scale
        // Each module is a 4×4 block: pixel i is at column (i % side) / 4 and row (i / side) / 4.
        // With a 25-module symbol (side 100), i = 205 falls in module (1, 0). Dark modules are
        // opaque black, the others -1, which is opaque white.
        val pixels = IntArray(side * side) { i -> if (qr.isDark(i % side / scale, i / side / scale)) 0xFF000000.toInt() else -1 }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(side, side, pixels)))
        // PURE_BARCODE tells the reader the image holds only the symbol, drawn here with no
        // margin.
        val url = QRCodeReader().decode(bitmap, mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The request travels in the URL fragment, as Base64url-encoded JSON after the '#'.
        val decoded = JSONObject(String(Base64Url.INSTANCE.decode(url.substringAfter('#'))!!))
        assertEquals(json.getString("device_code"), decoded.getString("device_code"))
        assertEquals(json.getString("device_public_key"), decoded.getString("device_public_key"))
    }

    @Test
    fun licenceFilesNotSignedBySellerAreRefusedAndChangeNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val before = LicenceRepository.INSTANCE.licenceState.value
        val deviceKey = JSONObject(File(activity.filesDir, "device-key.json").readText()).getString("public")
        // A key that is not the seller's: whatever its payload says, the file must be refused.
        val other = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val otherKey = Base64Url.INSTANCE.encode(other.public.encoded)
        // There are three payloads: the right product with this device's key, another product, and
        // the foreign key as device key. All are signed by the foreign key, so each must fail with
        // BAD_SIGNATURE rather than with a product or device problem.
        for ((product, device) in listOf("e46-dash-full" to deviceKey, "another-product" to deviceKey, "e46-dash-full" to otherKey)) {
            val payload = """{"format_version":1,"licence_id":"L-1","product_id":"$product","buyer_email_hash":"ab12",""" +
                """"device_public_key":"$device","accepted_keys":[],"issued_at":"2026-01-01T00:00:00Z","features":[],""" +
                """"max_rebinds":0,"rebinds_left":0,"revoked_ids":[]}"""
            val sig = Signature.getInstance("SHA256withECDSA").apply { initSign(other.private); update(payload.toByteArray()) }.sign()
            val file = """{"payload":$payload,"signature":{"key_id":"e46-2026-01","sig":"${Base64Url.INSTANCE.encode(sig)}"}}"""
            assertEquals(before, LicenceRepository.INSTANCE.submitLicence(file.toByteArray()))
            assertEquals(LicenceProblem.BAD_SIGNATURE, LicenceRepository.INSTANCE.problem)
        }
        // No licence file is written, and a minute later the app is still in its trial.
        assertFalse(File(activity.filesDir, "licence.json").exists())
        looper.idleFor(Duration.ofMinutes(1))
        assertTrue(AppEntitlement.state.value is EntitlementState.Trial)
    }

    @Test
    fun keyActivationIsRefusedAndTheUnitStaysUnpaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var result: PurchaseResult? = null
        AppEntitlement.activateKey("E46-0000-0000-0000") { result = it }
        // Polls for up to 30 s, idling the looper so callbacks posted to the main thread can run.
        val deadline = System.currentTimeMillis() + 30_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            looper.idle()
        }
        assertTrue(result.toString(), result is PurchaseResult.Failed)
        assertFalse(AppEntitlement.isPro())
        assertFalse(File(activity.filesDir, "entitlement.json").exists())
        assertTrue(AppEntitlement.state.value is EntitlementState.Trial)
    }
}

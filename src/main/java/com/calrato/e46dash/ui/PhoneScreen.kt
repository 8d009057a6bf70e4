/*
 * Builds the phone-mirroring screen from three sources: the safety flag in a PreferenceStore, and
 * ScreenMirror's gate and problem flows. Until the safety note is acknowledged, only the note and
 * its button show. After that, a null gate offers each USB phone that has an ADB interface, plus
 * an address field. Each ConsentGate result then shows the consent question, the lock verdict with
 * an override where one applies, or the live picture. Both connect calls pass motion as the gate's
 * source of speed inputs.
 */
package com.calrato.e46dash.ui

import adb.ConsentGate
import adb.MotionInputs
import adb.PreferenceStore
import adb.ScreenMirror
import adb.StreamVerdict
import adb.UsbAdbTransport
import android.hardware.usb.UsbManager
import android.view.TextureView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.dashboard.DashboardModel
import app.simulator.SimulatedDevice

/**
 * The phone's screen over ADB: the safety warning until it has been seen, then the two ways in (a phone on USB with
 * USB debugging, or the phone's address), and for the phone connected what [ConsentGate] says: the consent question,
 * the verdict that keeps the picture off, or the picture.
 */
@Composable
fun PhoneScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one store across recompositions, built with the context of the first
    // composition.
    val store = remember { PreferenceStore(context) }
    // Seeded from the store once; the button below writes both the store and this state, so the
    // screen changes at once without reading the store again.
    var safetySeen by remember { mutableStateOf(store.isSafetySeen) }
    val gate by ScreenMirror.INSTANCE.gate.collectAsState()
    val problem by ScreenMirror.INSTANCE.problem.collectAsState()
    BackHandler(onBack = onClose)
    // The effect returns SurfaceReleaseCallback as its result, so its dispose runs when
    // PhoneScreen leaves the composition.
    DisposableEffect(Unit) { SurfaceReleaseCallback() }

    val gap = Arrangement.spacedBy(Dimens.gap)
    Column(Modifier.fillMaxSize().padding(horizontal = 4.dp), verticalArrangement = gap) {
        SectionHeader("Phone screen")
        if (!safetySeen) {
            NoteText(
                "The phone's screen is for the passenger. It shows only while the car is parked and goes off as " +
                    "soon as the car moves. Don't use the phone while driving.",
                color = DashColors.Warning,
            )
            DashButton("I understand", primary = true) {
                store.setSafetySeen(true)
                safetySeen = true
            }
            // Ends the column's content here, so nothing past the note and button is composed
            // until the warning is acknowledged.
            return@Column
        }
        when (val g = gate) {
            null -> {
                // The !! makes a missing UsbManager throw rather than show no USB choices.
                val usb = context.getSystemService(UsbManager::class.java)!!
                // deviceList is read at each recomposition and not observed, so a phone plugged in
                // later appears only after the screen recomposes for some other reason.
                usb.deviceList.values.filter { UsbAdbTransport.FACTORY.findAdbInterface(it) != null }.forEach { phone ->
                    DashButton("${phone.productName ?: phone.deviceName} on USB", primary = true) {
                        ScreenMirror.INSTANCE.connect(context, usb, phone, ::motion)
                    }
                }
                NoteText("A phone on USB needs USB debugging on; over the network, give the phone's ADB address.")
                // The address is remembered inside the null-gate branch, so it is dropped when the
                // gate becomes non-null and starts empty when the branch returns.
                var address by remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = gap) {
                    OutlinedTextField(
                        address,
                        { address = it },
                        Modifier.weight(1f),
                        singleLine = true,
                        placeholder = { Singleton(PhoneScreenSingletons.INSTANCE.addressHintComposable) },
                    )
                    // Disabled while the field is blank; the address is trimmed of surrounding
                    // spaces before connecting.
                    DashButton("Connect", enabled = address.isNotBlank()) {
                        ScreenMirror.INSTANCE.connect(context, address.trim(), ::motion)
                    }
                }
                problem?.let { NoteText(it, color = DashColors.Warning) }
            }
            is ConsentGate.GateResult.NeedsConsent -> {
                NoteText("Show the screen of this phone (${g.key}) here? Asked once for each phone.")
                Row(horizontalArrangement = gap) {
                    // Only the consent is stored here; the screen moves on only when
                    // ScreenMirror's gate emits another result.
                    DashButton("Yes, show it", primary = true) { store.setConsent(g.key) }
                    Singleton(PhoneScreenSingletons.INSTANCE.cancelButtonComposable)
                }
            }
            is ConsentGate.GateResult.Locked -> {
                NoteText(g.verdict.describe(), color = DashColors.Warning)
                Row(horizontalArrangement = gap) {
                    // Of the verdicts that lock the picture, Moving tells of a passenger override.
                    val moving = g.verdict as? StreamVerdict.Moving
                    // The override is offered only for a Moving verdict whose overrideLeftMs is
                    // null, and pressing it stores the current time.
                    if (moving != null && moving.overrideLeftMs == null) {
                        DashButton("Passenger override") { store.setPassengerOverrideAt(System.currentTimeMillis()) }
                    }
                    Singleton(PhoneScreenSingletons.INSTANCE.cancelButtonAltComposable)
                }
            }
            is ConsentGate.GateResult.Allowed -> {
                // factory makes the TextureView once, and weight 1 gives it the column's remaining
                // height above the status row.
                AndroidView(
                    factory = { TextureView(it).apply { surfaceTextureListener = PreviewSurfaceListener() } },
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                )
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = gap) {
                    NoteText(g.verdict.describe(), Modifier.weight(1f))
                    Singleton(PhoneScreenSingletons.INSTANCE.cancelButtonAltComposable)
                }
            }
        }
    }
}

/** One of the composable lambdas that PhoneScreenSingletons holds for this screen. */
@Composable
private fun Singleton(content: Function2<Any?, Any?, Any?>) {
    // Called with the current composer and 0 as its changed flags, the form a compiled composable
    // lambda takes.
    content.invoke(currentComposer, 0)
}

/**
 * What the gate reads before each frame: the car's own speed with its reading's time, the GPS speed, whether the
 * demo drive is the source (its made-up speed doesn't count), and the phone's link, which is up while it is asked.
 */
private fun motion(): MotionInputs {
    val now = System.currentTimeMillis()
    val reading = DashboardModel.carState.value
    // A speed that came from GPS is dropped here, so the car slot holds only the car's own speed.
    val car = reading.speedKmh.takeUnless { reading.speedFromGps }
    val gps = DashboardModel.gpsSpeedAt(now)
    // Each time is passed only with its speed, so a missing speed never carries a time.
    return MotionInputs(car, reading.updatedAt.takeIf { car != null }, gps, now.takeIf { gps != null },
        DashboardModel.source is SimulatedDevice, true, null)
}

/*
 * Runs a floating text bar above other apps while the service is started. The companion's start()
 * launches it only when OverlayBarSettings has the bar on and the draw-over-apps permission is
 * granted, and stop() ends it. onCreate adds the TextView to the WindowManager and collects
 * DashboardModel.carState on the main thread, rewriting the text from line() on each emission.
 * onDestroy cancels that collection and removes the view, so the bar lives as long as the service.
 */
package com.calrato.e46dash.overlay

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dashboard.CarState
import app.dashboard.DashboardModel
import app.dashboard.GaugeFormatter
import app.map.ConnectionFacade
import app.zalrotia.UnitConverter
import com.calrato.e46dash.phone.OverlayBarSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A small car-data bar floating over other apps (ZLink and the like); a tap brings this app back. */
class CarOverlayService : Service() {
    private var bar: TextView? = null
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val view = TextView(this).apply {
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xCC000000.toInt())
            textSize = 16f
            setPadding(24, 8, 24, 8)
            setOnClickListener { ConnectionFacade.INSTANCE.launchMainActivity(this@CarOverlayService, null) }
        }
        // The bar wraps its text and sits top-centre. FLAG_NOT_FOCUSABLE leaves key input to the
        // app beneath, and TYPE_APPLICATION_OVERLAY needs the permission that start() checks.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        getSystemService(WindowManager::class.java)!!.addView(view, params)
        bar = view
        job = CoroutineScope(Dispatchers.Main).launch { DashboardModel.carState.collect { view.text = line(it) } }
    }

    override fun onDestroy() {
        job?.cancel()
        // Removed only when onCreate got as far as storing the view, and the field is cleared
        // afterwards.
        bar?.let { getSystemService(WindowManager::class.java)!!.removeView(it) }
        bar = null
        super.onDestroy()
    }

    private fun line(s: CarState): String {
        val units = DashboardModel.vehicleSettings.units
        val format = GaugeFormatter.INSTANCE
        // Reads as "<speed> <speed unit>  ·  <rpm> rpm  ·  <coolant><temperature unit>", with
        // units from the stored vehicle settings. An rpm of 2450.7 shows as 2450, and a null rpm
        // shows as a dash.
        return format.formatSpeed(s.speedKmh, units) + " " + UnitConverter.INSTANCE.getSpeedUnit(units) +
            "  ·  " + (s.rpm?.toInt() ?: "–") + " rpm  ·  " +
            format.formatTemperature(s.coolantC, units) + UnitConverter.INSTANCE.getTemperatureUnit(units)
    }

    companion object {
        fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

        /** Opens Android's "display over other apps" screen for this app. */
        fun requestOverlayPermission(context: Context) {
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Shows the bar when it is on and allowed. */
        fun start(context: Context) {
            // Bar off or permission missing means nothing starts. A second start() while running
            // does not rerun onCreate, so no second bar is added.
            if (OverlayBarSettings(context).barOn && canDrawOverlays(context)) {
                context.startService(Intent(context, CarOverlayService::class.java))
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, CarOverlayService::class.java))
        }
    }
}

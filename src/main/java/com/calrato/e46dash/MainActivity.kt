package com.calrato.e46dash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.dashboard.DashboardModel

/** The one Activity: full screen, the extras that boot and the phone link put on its intent, and the UI root. */
class MainActivity : ComponentActivity() {
    var fromBoot = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readExtras(intent)
        DashboardModel.start(this)
        setContent { Text(stringResource(R.string.boot_text)) }
    }

    override fun onDestroy() {
        DashboardModel.stop()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras(intent)
    }

    private fun readExtras(intent: Intent) {
        fromBoot = intent.getBooleanExtra(EXTRA_FROM_BOOT, false)
    }

    companion object {
        const val EXTRA_FROM_BOOT = "com.example.e46auto.FROM_BOOT"
        const val EXTRA_PAGE = "com.example.e46auto.PAGE"
    }
}

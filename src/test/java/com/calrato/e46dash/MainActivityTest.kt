package com.calrato.e46dash

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherIntentStartsMainActivityWithItsFirstScreen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = checkNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screen.settle()
        assertTrue(Screen.texts(activity).toString(), "E46 Dash" in Screen.texts(activity))
    }
}

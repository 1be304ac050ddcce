/*
 * Checks the About screen inside MainActivity. The version name in the package info must match the
 * label shown, and the feedback button must open a sheet whose WebView loads the form address.
 * Robolectric's WebView shadow records the last loaded URL instead of rendering it, and that is
 * what the assertion reads.
 */
package com.github.pelsalix.sensorspot.ui.screens.about

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.pelsalix.sensorspot.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AboutScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsVersionAndLoadsFeedbackForm() {
        val activity = composeRule.activity
        assertEquals("1.3.4", activity.packageManager.getPackageInfo(activity.packageName, 0).versionName)
        composeRule.onNodeWithText("About").performClick()
        composeRule.onNodeWithText("v1.3.4").assertIsDisplayed()

        composeRule.onNodeWithText("Give Feedback").performScrollTo().performClick()
        composeRule.waitForIdle()
        // The sheet is a window of its own: look for the WebView in every window.
        val windows = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
        // firstNotNullOf throws NoSuchElementException when no window holds a WebView, so a
        // missing sheet fails the test here.
        val webView = windows.firstNotNullOf { findWebView(it) }
        assertEquals(
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=header",
            shadowOf(webView).lastLoadedUrl,
        )
    }

    /**
     * Depth-first search that returns the first WebView found in child order, or null for any
     * other leaf view.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

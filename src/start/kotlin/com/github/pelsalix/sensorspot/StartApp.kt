/*
 * Boots the app under Robolectric with native graphics on a 360 by 740 dp xhdpi screen, then
 * writes the window to a PNG. The steps must run in this order, because both layout and the pixel
 * copy complete only when the main looper is drained.
 */
package com.github.pelsalix.sensorspot

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, with Robolectric as the host device: it creates MyApplication and MainActivity
 * from the manifest, lets Home compose and writes a picture of the window to target/start/home.png.
 * Not a test; run it with `mvn -B clean test -Dtest=StartApp`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Draining the main looper lets composition and layout finish, so the decor view has a
        // non-zero size for the bitmap.
        mainLooper.idle()
        val decorView = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        var copied = -1
        // PixelCopy answers through a main-looper handler, so the callback runs only during the
        // next idle. If it never fires, copied stays -1 and the check reports that.
        PixelCopy.request(activity.window, bitmap, { copied = it }, Handler(Looper.getMainLooper()))
        mainLooper.idle()
        check(copied == PixelCopy.SUCCESS) { "PixelCopy failed: $copied" }
        val file = File("target/start/home.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Sensor Spot started; its Home screen is in $file")
    }
}

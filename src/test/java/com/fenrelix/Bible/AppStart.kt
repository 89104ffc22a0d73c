package com.fenrelix.Bible

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does, with Robolectric as its host: the manifest's launcher activity,
 * then each activity it starts. For each screen it writes target/start/<n>-<Activity>.png and
 * prints the texts shown. Run by the README's start command; its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = BibleApp.app()
        bindablePlaybackService()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 1
        while (intent != null) {
            val name = intent.component!!.className
            val type = try { Class.forName(name) } catch (e: ClassNotFoundException) {
                println("Started $name, which is not in the build yet"); return
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
            val shadow = shadowOf(activity)
            // Lets the start-up coroutines run, for at most ten seconds of the app's clock.
            repeat(200) {
                if (shadow.peekNextStartedActivity() == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(5)
                }
            }
            val root = activity.window.decorView
            val png = File("target/start/$screen-${type.simpleName}.png").apply { parentFile.mkdirs() }
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen $screen: ${type.simpleName} -> $png")
            texts(root).forEach { println("  $it") }
            intent = shadow.nextStartedActivity
            screen++
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

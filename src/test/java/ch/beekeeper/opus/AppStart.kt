/*
 * Launches LauncherActivity inside an AppStarter and lets the main looper and background threads
 * settle for about five seconds. It then renders the decor view with native graphics into a PNG
 * and also writes the texts that are visible on screen. The use block closes AppStarter only after
 * the capture, so the servers stay up while the screen settles.
 */
package ch.beekeeper.opus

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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see the README): the stand-in servers on loopback, the signed-in user seeded
 * in the settings, the app launched from its launcher; what the screen shows after a few seconds
 * goes to target/start/launcher.png and, as text, target/start/launcher.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        AppStarter(RuntimeEnvironment.getApplication()).use {
            val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            // Each of the 50 rounds idles the main looper, which runs posted main-thread work, and
            // then sleeps 100 ms of real time so that work on other threads can post its results
            // back.
            repeat(SETTLE_STEPS) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/start").apply { mkdirs() }
            File(out, "launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "launcher.txt").writeText(visibleTexts(root).joinToString("\n", postfix = "\n"))
            println("Screen written to ${out.absolutePath}/launcher.png; its texts:\n" + visibleTexts(root).joinToString("\n"))
        }
    }

    /**
     * Walks the tree depth-first in child order. A hidden view hides its whole subtree, TextViews
     * give their non-blank text, and other leaf views give nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val SETTLE_STEPS = 50
    }
}

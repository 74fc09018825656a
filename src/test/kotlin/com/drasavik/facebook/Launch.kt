package com.drasavik.facebook

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host would: `mvn -q test -Dtest=Launch` (outside surefire's default
 * includes). Prints the visible screen and writes target/launch/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch : HostTest() {

    @Test
    fun launch() {
        startFacebook()
        val activity = launchHome().get()
        val root = activity.window.decorView
        val screen = StringBuilder()
        fun dump(view: View, depth: Int) {
            // isShown also checks ancestors, so a hidden view is skipped with its whole subtree.
            if (!view.isShown) return
            // An id of 0 or below prints a dash. A positive id with no resource entry throws, and
            // runCatching turns that into a dash as well.
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            screen.append("  ".repeat(depth)).append(id ?: "-").append(' ').append(view.javaClass.simpleName)
            if (view is TextView && view.text.isNotBlank()) screen.append(" \"").append(view.text).append('"')
            screen.append('\n')
            if (view is ViewGroup) (0 until view.childCount).forEach { dump(view.getChildAt(it), depth + 1) }
        }
        dump(root, 0)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        // The copy reports through the main-looper handler, and this idle runs it before the
        // bitmap is compressed.
        idle()
        val png = File("target/launch/screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(screen)
        println("screenshot: " + png.absolutePath)
    }
}

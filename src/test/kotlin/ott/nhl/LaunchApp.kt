/*
 * The start command (README "Start"): starts the local backend (BackendTestRunner), lets Robolectric create NHLApp
 * from the manifest, launches the MAIN/LAUNCHER activity, runs until splash has passed its gates and MainActivity
 * shows the home page from the backend's config, then prints the view tree and (screenshot, where native graphics
 * run) draws the window into target/launch.png. Not a test: surefire leaves it out; run it with
 *   mvn -q test -Dtest=LaunchApp            (tree + PNG)
 *   mvn -q test -Dtest=LaunchApp#viewTree   (text only)
 */
package ott.nhl

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LaunchApp {

    private fun launch(): Activity {
        val main = Launch.toMain().get()
        // The home page's lanes arrive from the backend after the page starts.
        Launch.idleUntil {
            (Launch.page(main)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0
        }
        println("Launched ${main.application.javaClass.name} -> ${main.javaClass.name}, page ${Launch.page(main)}")
        return main
    }

    private fun tree(v: View, depth: Int = 0, out: StringBuilder = StringBuilder()): StringBuilder {
        val id = if (v.id != View.NO_ID) try { "#" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "#" + v.id } else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val vis = when (v.visibility) { View.GONE -> " GONE"; View.INVISIBLE -> " INVISIBLE"; else -> "" }
        out.append("  ".repeat(depth)).append(v.javaClass.name).append(id)
            .append(" [${v.left},${v.top}-${v.right},${v.bottom}]").append(text).append(vis).append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) tree(v.getChildAt(i), depth + 1, out)
        return out
    }

    @Test
    fun viewTree() {
        print(tree(launch().window.decorView))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshot() {
        val root = launch().window.decorView
        print(tree(root))
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("launch.png", "target/launch.png")).absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${bmp.width}x${bmp.height} -> $out")
    }
}

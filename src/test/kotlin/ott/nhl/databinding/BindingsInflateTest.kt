/*
 * Inflates every layout through its hand-written binding class, on a phone and on a tablet screen: a binding
 * throws when its layout lacks a required id or holds a view of another type, so this catches layouts and
 * bindings drifting apart. The bindings are found on the class path (both binding packages).
 */
package ott.nhl.databinding

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.databinding.OttPlayerBinding
import ott.nhl.R

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.test.core.app.ApplicationProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

import java.io.File

/** The app's own Application is created (the main screen's menus read it while they inflate). */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BindingsInflateTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun inflateAll(): Map<Class<*>, Any> {
        val loader = javaClass.classLoader!!
        val bindings = listOf("ag/sportradar/android/spott/databinding", "ott/nhl/databinding").flatMap { dir ->
            loader.getResources(dir).toList().flatMap { File(it.toURI()).list()!!.toList() }
                .filter { it.endsWith("Binding.class") }
                .map { loader.loadClass(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }
        assertTrue("binding classes found: ${bindings.size}", bindings.size >= 69)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        val inflated = bindings.mapNotNull { binding ->
            runCatching {
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, FrameLayout(context), false)
            }.onFailure { failures += "${binding.simpleName}: ${it.cause ?: it}" }.getOrNull()?.let { binding to it }
        }.toMap()
        assertEquals(emptyList<String>(), failures)
        return inflated
    }

    @Test
    fun phoneLayoutsMatchTheirBindings() {
        val bindings = inflateAll()
        assertNull((bindings[NhlPlayerBinding::class.java] as NhlPlayerBinding).lanesRecyclerView)
        // a profile session row listed before the translations arrive keeps its layout word
        assertTrue((bindings[NhlUserSessionItemBinding::class.java] as NhlUserSessionItemBinding).sessionDeleteButton.text.isNotBlank())
    }

    /** The tablet player layouts carry the lanes, and isTablet switches on the same qualifier. */
    @Test
    @Config(qualifiers = "w960dp-h600dp")
    fun tabletLayoutsMatchTheirBindings() {
        val bindings = inflateAll()
        assertTrue(context.resources.getBoolean(R.bool.isTablet))
        assertNotNull((bindings[NhlPlayerBinding::class.java] as NhlPlayerBinding).lanesRecyclerView)
        assertNotNull((bindings[OttPlayerBinding::class.java] as OttPlayerBinding).secondRecyclerView)
    }
}

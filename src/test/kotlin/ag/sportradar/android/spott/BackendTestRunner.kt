/*
 * The Robolectric runner of the app's tests and of the start command: once per JVM, before any Application is
 * created, it starts the local backend (stubs/backend) on 127.0.0.1, points the app at it (system properties
 * spott.baseUrl and spott.cleengUrl) and installs the AndroidKeyStore stand-in (stubs/host). It gives the device a
 * time zone in which the run starts about midday, so the backend's content, timed hours around "now", falls on the
 * days the tests expect whatever the machine's hour. Each test starts with the backend's seeded state, as it starts
 * with a fresh app. The backend's classes are shared with the tests' sandbox, so a test sees the same server state
 * the runner does.
 */
package ag.sportradar.android.spott

import org.junit.runners.model.FrameworkMethod

import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

import stubs.backend.Backend
import stubs.host.AndroidKeyStore

import java.lang.reflect.Method
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

class BackendTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.backend")
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Backend.reset()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    companion object {
        init {
            AndroidKeyStore.install()
            // Etc/GMT+n lies n hours behind UTC; Joda-Time takes its default zone from user.timezone.
            val zone = "Etc/GMT%+d".format(LocalTime.now(ZoneOffset.UTC).hour - 12)
            System.setProperty("user.timezone", zone)
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            val base = Backend.start()
            System.setProperty("spott.baseUrl", base)
            System.setProperty("spott.cleengUrl", "$base/cleeng/json-rpc")
        }
    }
}

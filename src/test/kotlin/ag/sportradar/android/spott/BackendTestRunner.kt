/*
 * The Robolectric runner of the app's tests and of the start command: once per JVM, before any Application is
 * created, it starts the local backend (stubs/backend) on 127.0.0.1, points the app at it (system properties
 * spott.baseUrl and spott.cleengUrl) and installs the AndroidKeyStore stand-in (stubs/host). Each test starts
 * with the backend's seeded state, as it starts with a fresh app. The backend's classes are shared with the
 * tests' sandbox, so a test sees the same server state the runner does.
 */
package ag.sportradar.android.spott

import org.junit.runners.model.FrameworkMethod

import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

import stubs.backend.Backend
import stubs.host.AndroidKeyStore

import java.lang.reflect.Method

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
            val base = Backend.start()
            System.setProperty("spott.baseUrl", base)
            System.setProperty("spott.cleengUrl", "$base/cleeng/json-rpc")
        }
    }
}

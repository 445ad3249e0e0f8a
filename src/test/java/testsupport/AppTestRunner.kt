package testsupport

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import stubs.server.StubServer

/**
 * Runs the app's tests under Robolectric with the server stand-in started once on loopback. The
 * app reaches it through its own setting (the app.server.baseUrl system property, read by
 * BuildInfo), and the stand-in's classes and this runner stay outside Robolectric's sandbox so that
 * tests and app share the one running server. A sandbox is reused across tests, so the app's event bus is
 * emptied before each test starts the app again.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        server
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.server")
            .doNotAcquireClass(AppTestRunner::class.java.name)
            .doNotAcquireClass(Companion::class.java.name)
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass("org.greenrobot.eventbus.EventBus")
            .getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    companion object {
        @JvmStatic
        val server: StubServer by lazy {
            StubServer.start(0).also { System.setProperty("app.server.baseUrl", it.baseUrl()) }
        }
    }
}

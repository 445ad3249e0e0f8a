package testsupport

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import stubs.server.StubServer
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gms.InstanceIdReceiver

/**
 * Runs the app's tests under Robolectric with the server stand-in started once on loopback. The
 * app reaches it through its own setting (the app.server.baseUrl system property, read by
 * BuildInfo), and the stand-in's classes and this runner stay outside Robolectric's sandbox so that
 * tests and app share the one running server. A sandbox is reused across tests, so the app's event bus is
 * emptied before each test starts the app again, and then given back the app's own once-registered subscribers
 * (Kotlin objects and companions, which register when their class loads) that the new start did not register.
 * As Android does, the host installs the manifest's content providers (the libraries' init providers) at start,
 * before the application's onCreate; Robolectric leaves that off unless asked. Each start is a new process on a
 * device, so the process-wide androidx.startup and WorkManager instances are cleared before it and start again with
 * the new app (a kept WorkManager would run the work of later starts with what it cached at the first). Background
 * threads of an ended start go on running in the sandbox, and Robolectric's reset after each test drops the
 * shared-preference writes queued then, so that a thread waiting for its write would wait for ever (holding its
 * library's locks): the host keeps those writes across the reset, as a device never drops them.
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

    private lateinit var loader: ClassLoader

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        loader = sandbox.robolectricClassLoader
        val busClass = loader.loadClass("org.greenrobot.eventbus.EventBus")
        val default = busClass.getDeclaredField("defaultInstance").apply { isAccessible = true }
        val kept = default.get(null)?.let { bus ->
            (busClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>).keys.filter { isStatic(it!!) }
        }.orEmpty()
        default.set(null, null)
        mapOf("androidx.startup.AppInitializer" to listOf("sInstance"), "androidx.work.impl.WorkManagerImpl" to listOf("sDelegatedInstance", "sDefaultInstance"))
            .forEach { (name, fields) -> fields.forEach { loader.loadClass(name).getDeclaredField(it).apply { isAccessible = true }.set(null, null) } }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod) // starts the app, which registers its own per-start subscribers
        grantInstallTimePermissions()
        loader.loadClass("testsupport.AppTestRunnerKt").getMethod("installPlayServices").invoke(null)
        val bus = busClass.getMethod("getDefault").invoke(null)
        kept.filterNot { busClass.getMethod("isRegistered", Any::class.java).invoke(bus, it) as Boolean }
            .forEach { busClass.getMethod("register", Any::class.java).invoke(bus, it) }
    }

    /** Holds QueuedWork's lock through the reset, so that no write is queued meanwhile, and gives back the writes it clears. */
    override fun finallyAfterTest(method: FrameworkMethod) {
        val queuedWork = loader.loadClass("android.app.QueuedWork")
        val work = queuedWork.getDeclaredField("sWork").apply { isAccessible = true }
        synchronized(queuedWork.getDeclaredField("sLock").apply { isAccessible = true }.get(null)) {
            @Suppress("UNCHECKED_CAST") val pending = ArrayList(work.get(null) as List<Any?>)
            super.finallyAfterTest(method)
            @Suppress("UNCHECKED_CAST") (work.get(null) as MutableList<Any?>).addAll(pending)
        }
    }

    /**
     * As Android does at install, the permissions the app asks for whose protection level is normal are granted
     * (the build lists them from the framework's manifest); Robolectric grants none unless asked. Its grants live on
     * the instrumentation that the start creates, so they are made right after the application's onCreate.
     */
    private fun grantInstallTimePermissions() {
        val permissions = File("target/install-time-permissions.txt").takeIf { it.exists() }?.readLines() ?: return
        val app = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null)
        val shadow = loader.loadClass("org.robolectric.Shadows").getMethod("shadowOf", loader.loadClass("android.app.Application")).invoke(null, app)
        shadow.javaClass.getMethod("grantPermissions", Array<String>::class.java).invoke(shadow, permissions.toTypedArray())
    }

    /** Whether a static field of [subscriber]'s class, or of the class around it, holds it: a Kotlin object or companion. */
    private fun isStatic(subscriber: Any) = listOfNotNull(subscriber.javaClass, subscriber.javaClass.enclosingClass).any { c ->
        c.declaredFields.any { Modifier.isStatic(it.modifiers) && it.apply { isAccessible = true }.get(null) === subscriber }
    }

    companion object {
        @JvmStatic
        val server: StubServer by lazy {
            StubServer.start(0).also {
                System.setProperty("app.server.baseUrl", it.baseUrl())
                // the JVM trusts the stand-in's HTTPS side (its self-signed certificate) through its own settings
                System.setProperty("javax.net.ssl.trustStore", it.trustStore())
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
                // The JDK caches the trust store it read last (here the JDK's own, read when the stand-in made its TLS
                // context) and, while one thread reloads it for a changed setting, gives another the old one: the
                // new store is read once here, before the app's threads ask for it.
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).init(null as KeyStore?)
            }
        }
    }
}

/**
 * As on a device with Google Play services (Robolectric's has none): its package, holding the permission to answer
 * registration requests, in a release before 12 (those take token requests as broadcasts), and its token service, the
 * stand-in stubs.gms.InstanceIdReceiver, which answers the app's Firebase Messaging. Run in the sandbox after each start.
 */
@Suppress("DEPRECATION")
fun installPlayServices() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = InstanceIdReceiver.PACKAGE
        versionCode = 11_975_000
        requestedPermissions = arrayOf(InstanceIdReceiver.SEND_PERMISSION)
    })
    app.registerReceiver(InstanceIdReceiver(), IntentFilter(InstanceIdReceiver.ACTION), Context.RECEIVER_EXPORTED)
}

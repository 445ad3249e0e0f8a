package dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Executors of the HTTP stack: the pool OkHttp dispatchers run calls on, and the main-thread
 * executor Retrofit delivers callbacks on.
 */
object ApiExecutors {
    private val pool: ExecutorService by lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue()) { r ->
            Thread(r, "api-dispatcher").apply { isDaemon = false }
        }
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun executorService(): ExecutorService = pool

    @JvmStatic
    fun callbackExecutor(): Executor = Executor { mainHandler.post(it) }
}

/*
 * Hands out one of three RxJava 2 schedulers under many alias names: the shared io pool, the
 * Android main thread, or the computation pool. It also holds one fixed executor for paged loads.
 * The aliases keep no state and look their scheduler up again on each call. Retargeting an alias
 * here therefore moves every caller that uses that name.
 */
package app.build

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * RxJava 2 schedulers of the app: io-bound work (network, database, files) on the io pool,
 * results and UI work on the Android main thread, timers on the computation pool.
 */
object RxSchedulers {
    /**
     * Created on first use, with four threads that stay alive afterwards. At most four loads run
     * at once and the rest wait in the executor's queue.
     */
    private val networkPool: Executor by lazy { Executors.newFixedThreadPool(4) }

    @JvmStatic fun io(): Scheduler = Schedulers.io()
    @JvmStatic fun ioScheduler(): Scheduler = io()
    @JvmStatic fun ioThread(): Scheduler = io()
    @JvmStatic fun network(): Scheduler = io()
    @JvmStatic fun db(): Scheduler = io()
    @JvmStatic fun database(): Scheduler = io()
    @JvmStatic fun background(): Scheduler = io()
    @JvmStatic fun worker(): Scheduler = io()
    @JvmStatic fun subscribeScheduler(): Scheduler = io()
    @JvmStatic fun async(): Scheduler = io()
    @JvmStatic fun workScheduler(): Scheduler = io()

    @JvmStatic fun main(): Scheduler = AndroidSchedulers.mainThread()
    @JvmStatic fun mainThread(): Scheduler = main()
    @JvmStatic fun ui(): Scheduler = main()
    @JvmStatic fun observeScheduler(): Scheduler = main()
    @JvmStatic fun callbackScheduler(): Scheduler = main()
    @JvmStatic fun callback(): Scheduler = main()
    /**
     * Despite the name, it only returns the main-thread scheduler; callers still apply it
     * themselves.
     */
    @JvmStatic fun applySchedulers(): Scheduler = main()
    @JvmStatic fun io2BizMain(): Scheduler = main()
    @JvmStatic fun uiScheduler(): Scheduler = main()

    @JvmStatic fun computation(): Scheduler = Schedulers.computation()

    /**
     * Nested holders let Java callers write RxSchedulers.Background.get() and
     * RxSchedulers.MainThread.get(), which give the same schedulers as io() and main().
     */
    object Background {
        @JvmStatic fun get(): Scheduler = io()
    }

    object MainThread {
        @JvmStatic fun get(): Scheduler = main()
    }

    /** Executor for paged network loads. */
    @JvmStatic fun getNetworkExecutor(): Executor = networkPool
}

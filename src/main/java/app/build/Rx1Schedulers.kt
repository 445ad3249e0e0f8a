package app.build

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * RxJava 1 schedulers of the app (the exercise engine's agents and entities): io-bound work on
 * the io pool, UI work and agent steps on the Android main thread, timers on the computation pool.
 */
object Rx1Schedulers {
    @JvmStatic fun io(): Scheduler = Schedulers.io()
    @JvmStatic fun background(): Scheduler = io()

    /** Audio playback steps run on the main thread, where the player is driven. */
    @JvmStatic fun playback(): Scheduler = main()

    @JvmStatic fun main(): Scheduler = AndroidSchedulers.mainThread()
    @JvmStatic fun mainThread(): Scheduler = main()
    @JvmStatic fun ui(): Scheduler = main()
    @JvmStatic fun scheduler(): Scheduler = main()

    @JvmStatic fun computation(): Scheduler = Schedulers.computation()
    @JvmStatic fun timer(): Scheduler = computation()
    @JvmStatic fun timerScheduler(): Scheduler = computation()
    @JvmStatic fun delayScheduler(): Scheduler = computation()
    @JvmStatic fun defaultScheduler(): Scheduler = computation()
}

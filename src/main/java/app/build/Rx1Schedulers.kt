package app.build

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * RxJava 1 schedulers of the app (the exercise engine's agents and entities): io-bound work on
 * the io pool, UI work and agent steps on the Android main thread; the agents' timers also fire on
 * the main thread, since the steps chained after them drive views and the player.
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
    @JvmStatic fun timer(): Scheduler = main()
    @JvmStatic fun timerScheduler(): Scheduler = main()
    @JvmStatic fun delayScheduler(): Scheduler = main()
    @JvmStatic fun defaultScheduler(): Scheduler = main()
}

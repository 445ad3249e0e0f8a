package build

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger2

/**
 * Background executors for fire-and-forget work: io() runs tasks in parallel on a cached pool,
 * single() runs them one at a time in the order they were queued. A task that throws is logged
 * under its name and does not stop later tasks.
 */
object TaskExecutors {

    class NamedExecutor(private val executor: ExecutorService) {
        fun execute(name: String, task: () -> Unit) {
            executor.execute {
                try {
                    task()
                } catch (t: Throwable) {
                    Logger2.e("TaskExecutors", "task $name failed", t)
                }
            }
        }
    }

    private fun threadFactory(prefix: String) = object : java.util.concurrent.ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable) = Thread(r, "$prefix-${count.incrementAndGet()}")
    }

    private val io by lazy { NamedExecutor(Executors.newCachedThreadPool(threadFactory("task-io"))) }

    private val single by lazy { NamedExecutor(Executors.newSingleThreadExecutor(threadFactory("task-single"))) }

    fun io(): NamedExecutor = io

    fun single(): NamedExecutor = single
}

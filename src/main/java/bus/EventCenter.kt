package bus

import course.model.SimpleEventPool
import course.model.EventPool

/** The app-wide event pool that screens post their BaseEvents to (e.g. the level test's outcome). */
object EventCenter {
    private val pool: EventPool = SimpleEventPool()

    @JvmStatic
    fun getInstance(): EventPool = pool
}

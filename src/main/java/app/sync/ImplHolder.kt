/*
 * Holds one shared SimpleEventPool; reading impl before reset throws.
 */
package app.sync

import course.model.SimpleEventPool

object ImplHolder {

    lateinit var impl: SimpleEventPool

    fun reset() {
        impl = SimpleEventPool()
    }
}

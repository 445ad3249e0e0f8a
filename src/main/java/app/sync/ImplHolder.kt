package app.sync

import course.model.EventListener2

object ImplHolder {

    /**
     * Reading impl before the first reset() throws UninitializedPropertyAccessException.
     */
    lateinit var impl: EventListener2

    fun reset() {
        impl = EventListener2()
    }
}

package course.model

/**
 * An event of the app's in-process event pool (written from its callers): listeners subscribe to
 * the id, and post delivers the event to the listeners of its id.
 */
open class BaseEvent(val id: String) {
    override fun toString(): String = "${javaClass.simpleName}(id='$id')"
}

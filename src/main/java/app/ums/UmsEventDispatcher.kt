/*
 * Once register is called, listens on the shared bus for UMS action events and passes each one to
 * every added reporter, then to one sink. The params are copied into a new map, or an empty one
 * when null, before the reporters see them. Reporters may therefore change that map, the sink
 * receives those changes, and the poster's map stays untouched.
 */
package app.ums

import analytics.UmsActionSink
import course.model.BaseEvent
import course.model.EventListener
import course.model.SimpleEventPool

class UmsEventDispatcher<T : AssemblerHolder<T>> : EventListener(0) {
    lateinit var topUmsAction: UmsActionSink
    private var subUmsAction: UmsActionSink? = null
    private val assemblers = ArrayList<UmsReporter<T>>()

    companion object {
        val bus = SimpleEventPool()
        fun post(action: String, umsParams:Map<String,String>?) {
            bus.post(UmsActionEvent<Assembler>(action,umsParams,true,null))
        }
        fun createBuilder(action: String): UmsActionBuilder<Assembler> {
            return UmsActionBuilder(action)
        }
    }

    fun addAssembler(assembler: UmsReporter<T>) {
        assemblers.add(assembler)
    }

    fun clearSubUmsAction() {
        subUmsAction = null
    }

    fun removeAssembler(assembler: UmsReporter<T>) {
        assemblers.remove(assembler)
    }

    fun setSubUmsAction(subUmsAction: UmsActionSink) {
        this.subUmsAction = subUmsAction
    }

    fun register() {
        bus.addListener(UmsActionEvent.EVENT_NAME, this)
    }

     fun unregister() {
        bus.removeListener(UmsActionEvent.EVENT_NAME, this)
    }

    override fun onEvent(event: BaseEvent): Boolean {
        // The cast is unchecked for T; any event posted under EVENT_NAME must be a UmsActionEvent,
        // or this throws a ClassCastException.
        event as UmsActionEvent<T>
        val action = event.action
        val params = if (event.params != null) HashMap(event.params) else HashMap<String, String>()
        for (assembler in assemblers)
            assembler.report(action, params, event.assembler)
        // When useTopAction is set, topUmsAction must already be assigned or the lateinit access
        // throws. Otherwise the sub sink is used, and while it is null the action is dropped.
        with(if (event.useTopAction) topUmsAction else subUmsAction) {
            this?.doUmsAction(action, params)
        }
        return false
    }
}

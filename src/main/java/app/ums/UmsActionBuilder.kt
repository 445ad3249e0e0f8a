/*
 * Collects one action, its optional params and an optional assembler, then posts them on the
 * shared bus as an event that always targets the top sink.
 */
package app.ums

class UmsActionBuilder<T : AssemblerHolder<T>>(private val action: String) {
    private var assembler: T? = null
    private var params: Map<String, String>? = null

    fun send() {
        UmsEventDispatcher.bus.post(
            UmsActionEvent(
                action,
                params,
                useTopAction = true,
                assembler = assembler
            )
        )
    }

    fun withParams(params: Map<String, String>?): UmsActionBuilder<T> {
        this.params = params
        return this
    }

    /**
     * The link goes both ways, so the returned assembler can get back to this builder through set.
     */
    fun attachAssembler(arg: T): T {
        this.assembler = arg
        arg.bindBuilder(this)
        return arg
    }
}

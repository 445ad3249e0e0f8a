package app.ums

/**
 * Adds its own context to every UMS action dispatched through UmsEventDispatcher, before the
 * action is sent.
 */
interface UmsReporter<T : AssemblerHolder<T>> {
    fun report(action: String, umsMap: MutableMap<String, String>, assembler: T?)
}

package app.ums

/**
 * The assembler type of the exercise UMS actions: filled in by the UmsReporter chain
 * (UmsEventDispatcher) before the action reaches its sink. The with* calls choose which context
 * the reporters add: withDefaults = activity id and type, withContext = session id,
 * withExtras = block index; build() returns the builder to send().
 */
class Assembler : AssemblerHolder<Assembler>() {
    private var defaults = false
    private var context = false
    private var extras = false

    fun withDefaults(): Assembler = apply { defaults = true }

    fun withContext(): Assembler = apply { context = true }

    fun withExtras(): Assembler = apply { extras = true }

    fun build(): UmsActionBuilder<Assembler> = set

    fun needsActivityId(): Boolean = defaults

    fun needsActivityType(): Boolean = defaults

    fun needsSessionId(): Boolean = context

    fun needsBlockIndex(): Boolean = extras
}

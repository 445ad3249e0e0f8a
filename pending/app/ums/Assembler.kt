package app.ums

/**
 * The assembler type of the exercise UMS actions: filled in by the UmsReporter chain
 * (UmsEventDispatcher) before the action reaches its sink.
 */
class Assembler : AssemblerHolder<Assembler>()

/*
 * Kotlin wrappers that forward their arguments to Logger2's debug and warn.
 */
package logging

fun logDebug(vararg args: Any?) = Logger2.d(*args)

fun logWarning(vararg args: Any?) = Logger2.w(*args)

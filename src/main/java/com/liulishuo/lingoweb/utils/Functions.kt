/*
 * Functional helpers: partial application of the leading argument (or, in partial4, the fourth of
 * five), function composition, a first-call memoizer, and try_, which runs a block and passes its
 * result or thrown error to a callback.
 */
package com.liulishuo.lingoweb.utils

fun <A, R> Function1<A, R>.partial(a: A): () -> R = { this(a) }
fun <A, B, R> Function2<A, B, R>.partial(a: A): (B) -> R = { b -> this(a, b) }
fun <A, B, C, R> Function3<A, B, C, R>.partial(a: A): (B, C) -> R = { b, c -> this(a, b, c) }
fun <A, B, C, D, R> Function4<A, B, C, D, R>.partial(a: A): (B, C, D) -> R = { b, c, d -> this(a, b, c, d) }
fun <A, B, C, D, E, R> Function5<A, B, C, D, E, R>.partial4(d: D): (A, B, C, E) -> R = { a, b, c, e -> this(a, b, c, d, e) }

/**
 * andThen runs this first and g second, the reverse order of compose.
 */
infix fun <A, B, C> ((A) -> B).andThen(g: (B) -> C): (A) -> C = g compose this

infix fun <A, B, C> ((B) -> C).compose(g: (A) -> B): (A) -> C = { a -> this(g(a)) }

// Returns a function that computes its result from the first argument only and reuses it afterwards
fun <A, B> first(block: (A) -> B): (A) -> B = MemoizeFirst(block)

infix fun <A> ((A?, Throwable?) -> Unit).try_(block: () -> A) {
    val result = try {
        block()
    } catch (e: Throwable) {
        this(null, e)
        return
    }
    this(result, null)
}

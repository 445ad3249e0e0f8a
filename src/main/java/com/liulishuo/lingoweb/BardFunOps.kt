/*
 * Wraps a callback-style bridge function so it can be adapted. compose maps the input before the
 * call, andThen maps a non-null result, and flatmap chains a second callback-style call on a
 * non-null result.
 */
package com.liulishuo.lingoweb

@JvmInline
internal value class BardFunOps<A, B>(val fn: (Bard, A, (B?, Throwable?) -> Unit) -> Unit) {

    internal fun <C> compose(
        g: (C) -> A
    ): BardFunOps<C, B> {
        return BardFunOps { bard: Bard, c: C, cb: (B?, Throwable?) -> Unit ->
            fn(bard, g(c), cb)
        }
    }

    internal fun <C> andThen(
        g: (B) -> C
    ): (Bard, A, (C?, Throwable?) -> Unit) -> Unit {
        return { bard: Bard, a: A, cb: (C?, Throwable?) -> Unit ->
            fn(bard, a) { b: B?, e: Throwable? -> cb(b?.let { g(it) }, e) }
        }
    }

    internal fun <C> flatmap(
        g: (Bard, B, (C?, Throwable?) -> Unit) -> Unit
    ): (Bard, A, (C?, Throwable?) -> Unit) -> Unit {
        return { bard: Bard, a: A, cb: (C?, Throwable?) -> Unit ->
            fn(bard, a) { b: B?, e: Throwable? ->
                if (b != null) {
                    g(bard, b, cb)
                } else {
                    // A null result, with or without an error, ends the chain here, and the error
                    // passes through unchanged.
                    cb(null, e)
                }
            }
        }
    }

}

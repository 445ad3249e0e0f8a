/*
 * Function that calls invokeOnce with the argument of its first call, caches that result in the
 * inherited value field and returns it for every later call whatever the argument: after f(1)
 * returns 2, f(5) also returns 2.
 */
package com.liulishuo.lingoweb.utils

abstract class MemoizeFirst<A, B> : Memoization<B>(), ((A) -> B) {

    override fun invoke(p1: A): B {
        var v = value
        if (v == Memoization.NotInitialized) {
            synchronized(this) {
                v = value
                if (v == Memoization.NotInitialized) {
                    v = invokeOnce(p1)
                    value = v
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return v as B
    }

    abstract fun invokeOnce(p1: A): B

    companion object {
        operator fun <A, B> invoke(block: (A) -> B): MemoizeFirst<A, B> = object : MemoizeFirst<A, B>() {
            override fun invokeOnce(p1: A): B = block.invoke(p1)
        }
    }
}

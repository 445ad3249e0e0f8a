/*
 * Lazily computes and caches one value with double-checked locking; NotInitialized marks the empty
 * state, so a cached null is kept as a real result.
 */
package com.liulishuo.lingoweb.utils

open class Memoization<T> {

    object NotInitialized

    @Volatile var value: Any? = NotInitialized

    fun getOrCreate(gen: () -> T): T = when(val v = value) {

        NotInitialized -> synchronized(this) {

            when(val w = value) {

                NotInitialized -> gen().also { z -> value = z }

                else -> @Suppress("UNCHECKED_CAST") w as T
            }
        }

        else -> @Suppress("UNCHECKED_CAST") v as T
    }
}

package com.liulishuo.center.utils

/** A cache that can be asked to load its data again. */
interface RefreshableCache<T> {
    fun request()
}

/** When to refresh a cache (e.g. on login); started once when added to the cache. */
interface CacheStrategy {
    fun start()
}

/** The backing store of a cache's value. */
interface DataCache<T> {
    fun get(): T
    fun set(value: T)
}

/*
 * Keeps one in-memory value of type T, mirrors it to a preference-backed DataCache and emits every
 * change on a BehaviorSubject. initDataCache must run first, because it creates the lateinit
 * dataCache and seeds the value from storage. After that, request loads on the worker scheduler,
 * and a successful result is written to storage before updateValue emits it. A failed load changes
 * nothing. Strategies are started as soon as they are added.
 */
package com.liulishuo.center.utils

import android.annotation.SuppressLint
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import app.build.RxSchedulers
import java.lang.reflect.ParameterizedType
import java.util.ArrayList

/**
 * An abstract data cache.
 *
 *
 * This abstract class is for cache in memory, and use [PreferenceValue] as backup store.
 */
abstract class AbstractDataCache<T> : RefreshableCache<T> {
    var cachedValue: T? = null
        private set
    private val strategies: MutableList<CacheStrategy> = ArrayList()
    val subject = BehaviorSubject.create<T>()
    lateinit var dataCache: DataCache<T?>
    protected abstract fun loadData(): Single<T>
    abstract fun getCacheKey(): String
    open fun addStrategy(strategy: CacheStrategy) {
        strategy.start()
        strategies.add(strategy)
    }

    private fun onLoaded(value: T, error: Throwable?) {
        if (error == null) {
            // cache to the underlay data cache
            dataCache.set(value)
            updateValue(value)
        }
    }

    open fun initDataCache() {
        val cacheKey = getCacheKey()
        val genericSuperClass = javaClass.genericSuperclass
        // The concrete class must extend AbstractDataCache with a concrete type argument, or this
        // cast and lookup fail.
        val classType = (genericSuperClass as ParameterizedType).actualTypeArguments[0]
        dataCache = PreferenceValue<T>(cacheKey, classType)
        updateValue(dataCache.get())
    }

    open fun updateValue(value: T?) {
        cachedValue = value
        subject.onNext(cachedValue)
    }

    @SuppressLint("CheckResult")
    override fun request() {
        loadData()
                .subscribeOn(RxSchedulers.worker())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value, error -> onLoaded(value, error) }
    }
}

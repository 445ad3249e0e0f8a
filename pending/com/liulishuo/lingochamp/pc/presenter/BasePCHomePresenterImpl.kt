/*
 * Loads the level list together with the user's current level index, marks each level locked or
 * unlocked, and publishes the list and a loading flag through LiveData for the home fragment.
 * onCreate must run first: it creates the shared disposable container that loadLevels and the
 * login, premium and event subscriptions all join, and onDestroy disposes it. Subclasses decide
 * what the visibility hooks do, and premium and event notifications also call those hooks.
 */
package com.liulishuo.lingochamp.pc.presenter

import androidx.lifecycle.MutableLiveData
import base.common.event.bus.EventCenter
import app.build.RxSchedulers
import com.liulishuo.center.plugin.PluginManager
import com.liulishuo.center.utils.PremiumHelper
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.fragment.PCHomeFragment
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.net.api.ApiManager
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

abstract class BasePCHomePresenterImpl(private val fragment: PCHomeFragment) : PCHomePresenter {

    private val pcApi: PCApi by lazy { ApiManager.get().createService(PCApi::class.java, ApiExecutionType.RxJava2, true) }

    /**
     * Null before onCreate and after onDestroy; while it is null, loadLevels subscribes to
     * nothing, because the safe call skips evaluating its argument.
     */
    private var disposable: CompositeDisposable? = null

    override val loading = MutableLiveData<Boolean>()

    override val levelModels = MutableLiveData<List<PCLevelModel>>()

    /**
     * Index of the furthest reached level, kept for click reporting; it is 1 until the first
     * successful load.
     */
    private var highestLevel = 1

    override fun loadLevels() {
        // Drops repeat calls while a request is in flight, so a login emission that arrives during
        // a load does not start a second request.
        if (loading.value == true) {
            return
        }
        disposable?.add(
                Single.zip(
                        pcApi.getLevels(),
                        pcApi.currentLevel.map {
                            it.levelIndex
                        }.onErrorReturn {
                            // A failed current-level request falls back to 0 instead of failing
                            // the zip, so only the first level ends up unlocked.
                            0
                        },
                        BiFunction<List<PCLevelModel>, Int, Pair<List<PCLevelModel>, Int>> { list, apilevel ->
                            list to apilevel
                        })
                        .observeOn(RxSchedulers.main())
                        .doOnSubscribe {
                            loading.value = true
                        }
                        .subscribeWith(object : DisposableSingleObserver<Pair<List<PCLevelModel>, Int>>() {
                            override fun onSuccess(result: Pair<List<PCLevelModel>, Int>) {
                                highestLevel = result.second
                                loading.value = false
                                levelModels.value = result.first.mapIndexed { index, pcLevelModel ->
                                    pcLevelModel.apply {
                                        // Levels up to and including the current index are
                                        // unlocked: with highestLevel 2, indices 0, 1 and 2 are
                                        // unlocked and index 3 onward is locked.
                                        unlocked = index <= highestLevel // before current level
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                // On failure levelModels keeps its previous value; only the
                                // loading flag is cleared, so a later call can retry.
                                loading.value = false
                            }
                        })
        )
    }

    override fun onCreate() {
        disposable = CompositeDisposable()

        disposable?.apply {
            add(
                    PluginManager.getPlugin().observeLoginStatus()
                            .observeOn(RxSchedulers.main())
                            .subscribeWith(object : DisposableObserver<Any>() {
                                override fun onNext(loginStatus: Any) {
                                    // Each login status emission triggers a reload, whatever its
                                    // value.
                                    loadLevels()
                                }

                                override fun onComplete() {
                                }

                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                }
                            })
            )

            add(
                    PremiumHelper.observePremiumChanged().observeOn(RxSchedulers.main()).subscribe {
                        // Premium changes and EventCenter events go to the subclass visibility
                        // hooks with fixed arguments rather than to a level reload.
                        onUserVisibleChanged(true)
                    }
            )

            add(
                    EventCenter.observeEvents().observeOn(RxSchedulers.main()).subscribe {
                        onHiddenChanged(true)
                    }
            )
        }
    }

    abstract override fun onHiddenChanged(hidden: Boolean)

    abstract override fun onUserVisibleChanged(isVisibleToUser: Boolean)

    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
    }

    override fun onLevelClicked(levelModel: PCLevelModel) {
        // Reports the 1-based level number, the unlock flag as 1 or 0, and the stored highest
        // level index.
        fragment.doUmsAction("click_level", mapOf("level" to (levelModel.index + 1).toString(), "isUnlock" to if (levelModel.unlocked) "1" else "0", "highestLevel" to highestLevel.toString()))
    }
}

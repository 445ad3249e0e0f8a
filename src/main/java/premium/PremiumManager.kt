/*
 * Holds the signed-in user's premium summary in a process-wide singleton. At init it seeds the
 * summary from the account cache and then keeps it current. A login emission triggers a fetch,
 * while a logout clears the summary. Each fetch zips two premium API calls, drops interests with
 * bad level ranges, stores the result and signals the subjects. A purchase event starts a chain of
 * delayed refetches that stops once the tripartite count changes. A failed fetch sets
 * needsRefresh, so the next getSummary call starts another load.
 */
package premium

import app.account.AccountModule
import app.build.RxSchedulers
import app.prefs.AdminConfig
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.premium.InterestType
import com.liulishuo.model.premium.PremiumSummaryModel
import com.liulishuo.model.premium.UserEffectiveInterestsResponseModel
import com.liulishuo.model.premium.UserTripartitesResponseModel
import com.liulishuo.model.user.User
import com.liulishuo.premium.api.PremiumApi
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.SimpleObserver
import course.model.ProductId
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.crash.ErrorReporter
import java.util.concurrent.TimeUnit

object PremiumManager {
    private var premiumSummary: PremiumSummaryModel? = null
    val summarySubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    val interestsSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    var purchaseSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
        private set
    private var needsRefresh = false

    init {
        UserHelper.userSubject.subscribe(object : SimpleObserver<User>() {
            override fun onNext(t: User) {
                if (UserHelper.isLoggedIn) {
                    loadSummary()
                } else {
                    // On logout, cancels any pending load or retry chain, then signals both
                    // subjects. updateSummary has already signalled them if the summary was
                    // non-null, so listeners may be notified twice.
                    refreshDisposable?.dispose()
                    updateSummary(null)
                    needsRefresh = false
                    summarySubject.onNext(Unit)
                    purchaseSubject.onNext(Unit)
                }
            }
        })

        updateSummary(AccountModule.instance.getObject("pc.object.premium_user_summary") as PremiumSummaryModel?)

        EventBus.getDefault().register(this)
    }

    private fun updateSummary(model: PremiumSummaryModel?) {
        // Compares with equals, so an identical refetched summary neither re-signals listeners nor
        // rewrites the cache. A change to null is persisted as null.
        val prevChanged = premiumSummary != model
        this.premiumSummary = model
        if (prevChanged) {
            summarySubject.onNext(Unit)
            purchaseSubject.onNext(Unit)
            AccountModule.instance.putObjectAsync("pc.object.premium_user_summary", model )
        }
    }

    private fun fetchPremiumSummary(it: Boolean): SingleSource<PremiumSummaryModel> {
        // Both requests must succeed. If either fails, the zipped Single fails and the observer's
        // onError runs.
        return Single.zip(
                PremiumApi.getApi().getEffectiveInterests(),
                PremiumApi.getApi().getTripartites(),
                BiFunction<UserEffectiveInterestsResponseModel, UserTripartitesResponseModel, PremiumSummaryModel> { t1, t2 ->
                    PremiumSummaryModel(t1, t2)
                }
        )
    }

    fun getSummary(): PremiumSummaryModel? {
        // Starts a reload only once per failure. The value returned is still the current, possibly
        // stale, summary, because loading is asynchronous.
        if (needsRefresh) {
            needsRefresh = false
            loadSummary()
        }
        return premiumSummary
    }

    fun needsTripartiteRefresh(beforeCount: Int): Boolean {
        // When this admin flag is on the answer is always true, so a purchase retry chain stops
        // after its first fetch.
        if (AdminConfig.instance.getBoolean("admin.bool.pc_tripartite", false)) {
            return true
        }
        // A missing summary counts as zero tripartites.
        return (getSummary()?.tripartiteCount() ?: 0) != beforeCount
    }

    private var refreshDisposable: Disposable? = null

    fun loadSummary(retry: Boolean = false,
                    retryInterval: Long = 0,
                    delayList: MutableList<Long> = mutableListOf(),
                    retryCount: Int = 0,
                    beforeTripartitesCount: Int = 0) {
        // With no login nothing is fetched and needsRefresh is left as it was.
        if (!UserHelper.isLoggedIn ) {
            return
        }
        // Only the latest request may deliver, so any new call cancels the previous pending fetch
        // or retry step.
        refreshDisposable?.dispose()
        refreshDisposable = Single.just(true)
                .delay(retryInterval, TimeUnit.SECONDS)
                .flatMap { fetchPremiumSummary(it) }
                .observeOn(RxSchedulers.main())
                .subscribeWith(object : ErrorToastObserver<PremiumSummaryModel>(false) {
                    override fun onSuccess(t: PremiumSummaryModel) {
                        t.let { model ->
                            val interestModel = model.interestModel
                            // Drop PC/BE interests whose level range is invalid
                            val interests = interestModel.interests.filter {
                                // For example, a PC interest with minLevel 3 and maxLevel 2 is
                                // dropped, as is one with minLevel 0. A BE interest spanning 1 to
                                // 5 is kept, and interests of neither type are always kept.
                                !((it.bizTypes.contains(InterestType.PC) || it.bizTypes.contains(InterestType.BE)) && (it.maxLevel < it.minLevel || it.minLevel <= 0))
                            }
                            updateSummary(
                                    model.copy(
                                            interestModel = interestModel.copy(
                                                    interests = interests
                                            )
                                    )
                            )
                            interestsSubject.onNext(Unit)
                        }


                        // With delayList [1, 3, 5], fetches run after 1, then 3, then 5 seconds.
                        // After each one the chain continues only while the tripartite count still
                        // equals the pre-purchase count. After the third fetch, retryCount + 1 is
                        // 3, which is not less than 3, so the chain ends.
                        if (retry && !needsTripartiteRefresh(beforeTripartitesCount) && retryCount + 1 < delayList.count()) {
                            val nextInterval = delayList[retryCount + 1]
                            loadSummary(retry, nextInterval, delayList, retryCount + 1, beforeTripartitesCount)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ErrorReporter.logError(e)
                        super.onError(e)
                        // The retry chain ends here. Recovery waits for the next getSummary call.
                        needsRefresh = true
                    }
                })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: ProductId) {
        // Captured before any reload so the retry chain can detect when the purchase shows up in
        // the tripartite count.
        val beforeTripartiteCount = getSummary()?.tripartiteCount() ?: 0
        val retryIntervals = mutableListOf(1L, 3L, 5L)
        loadSummary(retry = true, retryInterval = retryIntervals[0], delayList = retryIntervals, retryCount = 0, beforeTripartitesCount = beforeTripartiteCount)
    }
}

/*
 * Pushes user properties to the Facebook analytics listener, each as a single string entry in a
 * Bundle. Two EventBus subscribers react to a finished level test or a PtTimestamp event. Each
 * fetches fresh data on the io scheduler, delivers it on main, and hands the value or error to a
 * private reporter. The subscribers only fire once this object is registered with the default
 * EventBus.
 */
package hashing

import android.annotation.SuppressLint
import android.os.Bundle
import analytics.FacebookAnalyticsListener
import app.build.RxSchedulers
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.sp.api.SPApi
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.model.pt.PTStatusResponseModel
import course.model.LevelTestFinishedEvent
import course.model.PtTimestamp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object AnalyticsReporter {
    fun unregister() {
        EventBus.getDefault().register(this)
    }

    /**
     * The Rx callback passes either a model or an error; when an error arrives, no update call is
     * made at all.
     */
    private fun reportLevel(levelIndexModel: LevelIndexModel, e: Throwable?) {
        if (e == null) {
            val bundle = Bundle()
            bundle.putString("pc_level", levelIndexModel.levelIndex.toString())
            FacebookAnalyticsListener.updateUserProperties(bundle)
        }
    }

    private fun reportPtStatus(ptStatus: PTStatusResponseModel, e: Throwable?) {
        if (e == null) {
            val bundle = Bundle()
            bundle.putString("pt_highest_level", ptStatus.highestPtLevel.toString())
            FacebookAnalyticsListener.updateUserProperties(bundle)
        }
    }

    /**
     * A null source is still put into the Bundle and sent.
     */
    fun reportInstallSource(source: String?) {
        val bundle = Bundle()
        bundle.putString("install_source", source)
        FacebookAnalyticsListener.updateUserProperties(bundle)
    }

    @Subscribe
    @SuppressLint("CheckResult")
    fun onLevelComplete(event: LevelTestFinishedEvent) {
        // The returned Disposable is not kept (hence the CheckResult suppression), so the fetch
        // cannot be cancelled from here.
        SPApi.getCurrentLevel().subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).subscribe { levelIndexModel, e -> reportLevel(levelIndexModel, e) }
    }

    @Subscribe
    @SuppressLint("CheckResult")
    fun onPTComplete(event: PtTimestamp) {
        PtUtils.fetchPtStatus().subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).subscribe { ptStatusResponseModel, e -> reportPtStatus(ptStatusResponseModel, e) }
    }
}

/*
 * Shows a non-cancelable full-screen dialog that gets a list of assets from a caller's RxJava 1
 * Observable or RxJava 2 Single and then batch-downloads them from the CDN, driving a progress
 * bar, a status text and a retry icon. Subclasses call fetchSingle or fetchObservable, which look
 * up the three views in the inflated layout and pass them to a subscriber that runs request,
 * download, then success or failure. On failure the retry icon restarts either the request or only
 * the download. When every asset arrives, the FetchListener's onSuccess runs and the dialog
 * dismisses itself.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import analytics.UmsActionSink
import app.build.RxSchedulers
import asset.download.Asset
import asset.download.AssetBatchDownloader
import asset.download.CdnManager
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.dialog.BaseDialog
import com.liulishuo.ui.subscriber.ErrorToastObserver
import app.build.Rx1Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import rx.Observable

abstract class BaseDownloadDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {
    /**
     * Inflated once at construction so its views can be looked up and wired before show() attaches
     * the layout as content.
     */
    private val mView: View = View.inflate(context, R.layout.dialog_preload, null)

    /**
     * Optional analytics sink that gets "request_failed" when the asset list request fails and
     * "retry_download" when the user retries a failed download.
     */
    var umsListener: UmsActionSink? = null

    /**
     * onFailure gets the request error message, or an empty string when there is none; onSuccess
     * fires only after a complete download.
     */
    interface FetchListener {
        fun onFailure(s: String)
        fun onSuccess()
    }

    /**
     * Back presses and outside taps cannot close the dialog; it closes only by dismissing itself
     * after a full download.
     */
    init {
        setCancelable(false)
        setFullScreen()
    }

    /**
     * Observes on the main thread, collects every emitted list, and starts the download only once
     * the stream completes.
     */
    private fun subscribeObservable(observable: Observable<List<Asset>>, retryIv: ImageView, downloadingTv: TextView,
                                    baseDownloadDialog: BaseDownloadDialog, downloadMpb: ProgressBar, fetchListener: BaseDownloadDialog.FetchListener) {
        observable.observeOn(Rx1Schedulers.main()).subscribe(object : DefaultSubscriber<List<Asset>>() {

            // A new subscriber object is made on every subscription, retries included, so this
            // list starts empty each time.
            private val downloadedAssets = ArrayList<Asset>()

            override fun onStart() {
                super.onStart()
                downloadMpb.visibility = View.VISIBLE
                retryIv.visibility = View.INVISIBLE
                downloadingTv.visibility = View.VISIBLE
            }

            override fun onNext(t: List<Asset>) {
                super.onNext(t)
                // A fixed 5 shows that the request answered before any download progress exists.
                downloadMpb.progress = 5
                downloadedAssets.addAll(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                retryIv.visibility = View.VISIBLE
                // Retry subscribes again to the same observable, repeating the whole request;
                // setting a listener replaces any earlier one.
                retryIv.setOnClickListener {
                    subscribeObservable(observable, retryIv, downloadingTv, baseDownloadDialog, downloadMpb, fetchListener)
                }
                downloadMpb.visibility = View.INVISIBLE
                downloadingTv.text = baseDownloadDialog.context.getString(R.string.download_fail_tips)
                fetchListener.onFailure(e?.message.orEmpty())
                baseDownloadDialog.umsListener?.doUmsAction("request_failed")
            }

            override fun onCompleted() {
                super.onCompleted()
                startDownload(downloadedAssets)
            }

            private fun startDownload(assetList: List<Asset>) {
                retryIv.visibility = View.INVISIBLE
                downloadingTv.text = baseDownloadDialog.context.getString(R.string.request_downloading)
                // The callbacks handle progress, failure and completion in that order. Progress is
                // the done share as a percent with integer division, so 3 of 8 gives 100*3/8 = 37.
                AssetBatchDownloader.fetch(CdnManager.instance, assetList, { success, total ->
                    downloadMpb.progress = 100 * success.size / total.size
                }, { _ ->
                    retryIv.visibility = View.VISIBLE
                    retryIv.setOnClickListener {
                        // Retries only the download, not the request; toSet() removes assets that
                        // are equal to each other before the list is fetched again.
                        startDownload(assetList.toSet().toList())
                        baseDownloadDialog.umsListener?.doUmsAction("retry_download")
                    }

                    downloadMpb.visibility = View.INVISIBLE
                    downloadingTv.text = baseDownloadDialog.context.getString(R.string.download_fail_tips)
                }, { success, _ ->
                    if (success.size == assetList.size) {
                        downloadMpb.progress = 100
                        fetchListener.onSuccess()
                        baseDownloadDialog.dismiss()
                    }
                })
            }
        })
    }

    /**
     * Same flow as subscribeObservable for a Single: the one list arrives in onSuccess and the
     * download starts at once, observed on the ui scheduler.
     */
    private fun subscribeSingle(single: Single<List<Asset>>, retryIv: ImageView, downloadingTv: TextView,
                                baseDownloadDialog: BaseDownloadDialog, downloadMpb: ProgressBar, fetchListener: BaseDownloadDialog.FetchListener) {
        single.observeOn(RxSchedulers.ui()).subscribe(object : ErrorToastObserver<List<Asset>>() {

            private val downloadedAssets = ArrayList<Asset>()

            override fun onStart() {
                super.onStart()
                downloadMpb.visibility = View.VISIBLE
                retryIv.visibility = View.INVISIBLE
                downloadingTv.visibility = View.VISIBLE
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showRetry()
                fetchListener.onFailure(e.message.orEmpty())
                baseDownloadDialog.umsListener?.doUmsAction("request_failed")
            }

            override fun onSuccess(t: List<Asset>) {
                super.onSuccess(t)
                downloadMpb.progress = 5
                downloadedAssets.addAll(t)
                startDownload(downloadedAssets)
            }

            // Shared failure state for request and download failures: retry icon shown, progress
            // hidden, failure text set.
            private fun showRetry() {
                retryIv.visibility = View.VISIBLE
                downloadMpb.visibility = View.INVISIBLE
                downloadingTv.text = baseDownloadDialog.context.getString(R.string.download_fail_tips)
            }

            private fun startDownload(assetList: List<Asset>) {
                retryIv.visibility = View.INVISIBLE
                downloadingTv.text = baseDownloadDialog.context.getString(R.string.request_downloading)
                // Starts the asset fetch on a background scheduler
                Completable.create { emitter -> downloadAssets(assetList, emitter) }
                    .subscribeOn(RxSchedulers.io())
                    .subscribe()
            }

            // Runs on the io scheduler, scheduled by startDownload. The emitter completes as soon
            // as fetch returns, whether or not the download callbacks have run yet.
            private fun downloadAssets(assetList: List<Asset>, emitter: CompletableEmitter) {
                AssetBatchDownloader.fetch(CdnManager.instance, assetList, { success, total ->
                    downloadMpb.progress = 100 * success.size / total.size
                }, { _ ->
                    showRetry()
                    // The retry listener repeats only the download, with equal assets removed, and
                    // reports "retry_download" to the analytics sink.
                    retryIv.setOnClickListener {
                        startDownload(assetList.toSet().toList())
                        baseDownloadDialog.umsListener?.doUmsAction("retry_download")
                    }
                }, { success, _ ->
                    if (success.size == assetList.size) {
                        downloadMpb.progress = 100
                        fetchListener.onSuccess()
                        baseDownloadDialog.dismiss()
                    }
                })

                emitter.onComplete()
            }
        })
    }

    /**
     * Subclass entry point for a Single source; lookups work before show() because mView is
     * already inflated.
     */
    protected fun fetchSingle(single: Single<List<Asset>>, fetchListener: FetchListener) {
        val downloadingTv = mView.findViewById<TextView>(R.id.downloading_tv)
        val downloadMpb = mView.findViewById<ProgressBar>(R.id.download_mpb)
        val retryIv = mView.findViewById<ImageView>(R.id.retry_iv)
        subscribeSingle(single, retryIv, downloadingTv, this, downloadMpb, fetchListener)
    }

    /**
     * Subclass entry point for an Observable that may emit several asset lists before it
     * completes.
     */
    protected fun fetchObservable(observable: Observable<List<Asset>>, fetchListener: FetchListener) {
        val downloadingTv = mView.findViewById<TextView>(R.id.downloading_tv)
        val downloadMpb = mView.findViewById<ProgressBar>(R.id.download_mpb)
        val retryIv = mView.findViewById<ImageView>(R.id.retry_iv)
        subscribeObservable(observable, retryIv, downloadingTv, this, downloadMpb, fetchListener)
    }

    override fun show() {
        super.show()
        // The layout becomes content after super.show(), so the views wired by fetchSingle or
        // fetchObservable are the ones displayed.
        setContentView(mView)
    }
}

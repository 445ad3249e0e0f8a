/*
 * Loads a fixed list of assets through BaseDownloadDialog and reports back through a simpler
 * success/failure listener. loadAssetList wraps the list in a single-item Observable for
 * fetchObservable. FetchListenerAdapter turns the base dialog's callbacks into the simpler ones,
 * and create builds the dialog with a fixed theme.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.dialog

import android.content.Context

import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.BaseDownloadDialog

import asset.download.Asset

import rx.Observable

class DownloadDialog constructor(
        context: Context,
        themeResId: Int)
    : BaseDownloadDialog(context, themeResId) {

    fun loadAssetList(assetList: List<Asset>, fetchListener: FetchListener) {
        fetchObservable(Observable.just(assetList), FetchListenerAdapter(fetchListener))
    }

    interface FetchListener {
        fun onSuccess()
        fun onFailure()
    }

    private class FetchListenerAdapter(private val fetchListener: FetchListener) : BaseDownloadDialog.FetchListener {

        override fun onSuccess() {
            fetchListener.onSuccess()
        }

        /**
         * The base dialog's failure message is dropped, because the simpler listener takes no
         * arguments.
         */
        override fun onFailure(msg: String) {
            fetchListener.onFailure()
        }
    }

    companion object {

        fun create(context: Context): DownloadDialog {
            return DownloadDialog(context, R.style.Theme_AppCompat_Light_Dialog_MatchWidth_NoDim)
        }

    }
}

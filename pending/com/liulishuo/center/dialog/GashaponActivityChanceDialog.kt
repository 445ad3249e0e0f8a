/*
 * Shows an activity chance dialog once the companion's check says the user can draw.
 * checkShownCondition skips the network call when the shown flag is set and the admin switch is
 * off; otherwise it asks ActivityApi and uses canDraw. showWhenEligible moves that answer to the
 * main thread and shows the dialog only on true. The showDialog override sets the shown flag,
 * which later checks read. Taps report to analytics under the context set in initData.
 */
package com.liulishuo.center.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import app.modules.center.R
import app.modules.center.plugin.PluginCenter
import app.modules.common.prefs.UserPrefs
import app.build.RxSchedulers as SchedulerProvider
import toast.ToastHelper

import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.utils.PrefKeys
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.sdk.utils.onSafeClick
import com.liulishuo.ui.fragment.BaseDialogFragment

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.dialog_gashapon_activity_chance.*

/**
 *    desc: 扭蛋活动次数浮层
 */
class GashaponActivityChanceDialog : BaseDialogFragment() {

    companion object {
        /**
         * Show dialog when eligible.
         */
        fun showWhenEligible(manager: FragmentManager): Disposable =
            checkShownCondition()
                .observeOn(SchedulerProvider.main())
                .subscribe({ shouldShow ->
                    if (shouldShow) {
                        // Disposing the returned Disposable before the result arrives cancels the
                        // check, so the dialog never shows.
                        GashaponActivityChanceDialog().show(manager, null)
                    }
                }, {
                    // A failed request leaves the dialog hidden.
                })

        /**
         * Skips the request when the guide was already shown, unless the admin switch is on.
         */
        fun checkShownCondition(): Single<Boolean> {
            // The request is skipped only when both hold: the admin switch is off and the shown
            // flag is set. For example, flag true and switch false gives Single.just(false) with
            // no network call, while switch true always makes the request.
            return if (!UserPrefs.getBoolean("admin.ignore_gashapon_dialog_shown") &&
                UserPrefs.getBoolean(PrefKeys.scopedKey("guide.bool.showed_gashapon_activity_guide"))
            ) {
                Single.just(false)
            } else {
                // The answer comes only from canDraw, and request errors reach the error callback
                // in showWhenEligible.
                ActivityApi.IMPL.userActivity("01EDDQLDCBKIJLLLLLCGSRDJPG").map { response ->
                    response.canDraw
                }
            }
        }
    }

    override fun showDialog(manager: FragmentManager, tag: String?, alwaysShow: Boolean, dialogTypeChanged: Boolean) {
        super.showDialog(manager, tag, alwaysShow, dialogTypeChanged)
        // The flag is written after super.showDialog, so any later checkShownCondition returns
        // false without a request unless the admin switch is on.
        UserPrefs.putBoolean(PrefKeys.scopedKey("guide.bool.showed_gashapon_activity_guide"), true)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_gashapon_activity_chance
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#B2000000")
    }

    override fun initData(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.initData(savedInstanceState, arguments)
        // The doUmsAction calls in the click handlers report under this context.
        initUmsContext("lingochamp", "draw_study_popup")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root view closes the dialog, shows the toast and logs click_close.
        // Taps on btn_roll_out go to that button's own handler.
        view.onSafeClick {
            dismiss()
            ToastHelper.show(mContext, R.string.egg_chance_popup_toast)
            doUmsAction("click_close")
        }

        // Dismisses first, then opens the gashapon page from app config through the web plugin.
        btn_roll_out.onSafeClick {
            dismiss()
            PluginCenter.webPlugin().openUrl(mContext, LCAppConfig.Urls.gashaponUrl())
            doUmsAction("click_roll_out")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

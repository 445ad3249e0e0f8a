/*
 * Shows three autoplay choices and keeps them in step with the account setting
 * "setting.int.user_autoplay". Lazy init wires each row's debounced click to applyAutoPlay with
 * code 0, 1 or 2, then calls it once with the stored value. applyAutoPlay serves both taps and
 * this first render: it writes and broadcasts only on a real change, and always refreshes the row
 * states.
 */
package com.liulishuo.lingochamp.mine.fragment

import app.account.AccountModule
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.ui.fragment.BaseFragment
import event.AutoPlayChangedEvent
import kotlinx.android.synthetic.main.fragment_mine_autoplay.*
import org.greenrobot.eventbus.EventBus
import app.util3.setDebouncedClickListener

class EditAutoPlayFragment : BaseFragment() {
    companion object {
        fun createFragment() = EditAutoPlayFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_autoplay

    override fun onLazyInit() {
        super.onLazyInit()
        this.initNavigationByResId(R.string.mine_settings_autoplay)

        tv_mine_autoplay_all.setDebouncedClickListener {
            applyAutoPlay(0)
        }
        tv_mine_autoplay_wlan.setDebouncedClickListener {
            applyAutoPlay(1)
        }
        tv_mine_autoplay_off.setDebouncedClickListener {
            applyAutoPlay(2)
        }
        // The value read here matches the stored one (default 0 if unset), so opening the page
        // redraws the rows but does not log, write or post anything.
        applyAutoPlay(AccountModule.instance.getInt("setting.int.user_autoplay", 0))
    }

    // 0: autoplay always, 1: autoplay on WLAN only, 2: autoplay off
    private fun applyAutoPlay(type: Int) {
        val currentPrefs = AccountModule.instance
        // A repeat tap on the current choice is skipped here. For example, if 1 is stored and WLAN
        // is tapped, nothing is logged. Tapping off instead logs state "2", stores 2 and posts.
        if (type != currentPrefs.getInt("setting.int.user_autoplay", 0)) {
            doUmsAction("change_autoplay",
                mapOf(
                    "category" to "me",
                    "page_name" to "settings",
                    "state" to type.toString()))
            currentPrefs.put("setting.int.user_autoplay", type)
            // The event is posted after the write, so a subscriber that reads the setting sees the
            // new value.
            EventBus.getDefault().post(AutoPlayChangedEvent())
        }
        // Each branch selects one row and clears the other two. A code outside 0..2 is still
        // stored but leaves the rows unchanged.
        when (type) {
            0 -> {
                tv_mine_autoplay_all.isSelected = true
                // The third argument is the right-side drawable, and a resource id of 0 means no
                // drawable.
                tv_mine_autoplay_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mine_audoplay_check, 0)
                tv_mine_autoplay_wlan.isSelected = false
                tv_mine_autoplay_wlan.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_mine_autoplay_off.isSelected = false
                tv_mine_autoplay_off.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            1 -> {
                tv_mine_autoplay_wlan.isSelected = true
                tv_mine_autoplay_wlan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mine_audoplay_check, 0)
                tv_mine_autoplay_all.isSelected = false
                tv_mine_autoplay_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_mine_autoplay_off.isSelected = false
                tv_mine_autoplay_off.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            2 -> {
                tv_mine_autoplay_off.isSelected = true
                tv_mine_autoplay_off.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mine_audoplay_check, 0)
                tv_mine_autoplay_all.isSelected = false
                tv_mine_autoplay_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_mine_autoplay_wlan.isSelected = false
                tv_mine_autoplay_wlan.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
}

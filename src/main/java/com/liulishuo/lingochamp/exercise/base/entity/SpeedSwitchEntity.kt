/*
 * Controls a speed switch and its guide popup for one screen. The switch starts hidden and
 * disabled. show and dismiss return Rx streams that change the switch only when subscribed. Each
 * toggle passes the new state to the callback and hides the guide popup.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.widget.PopMessageLayout
import com.liulishuo.lingochamp.ui.widget.Switcher
import guide.SlowGuideConfig
import rx.Completable
import rx.Observable
import entity.Answerable

class SpeedSwitchEntity(private val container: View,  private val switch: Switcher,
                        private var callback: ((Boolean) -> Unit)?):Answerable {
    init {
        switch.visibility = View.GONE
        switch.isEnabled = false
        // The callback runs before the guide popup is hidden.
        switch.onToggleChangeListener = {
            open ->
                callback?.invoke(open)
                hideGuidePopup()
        }
    }

    /**
     * Only this method enables the switch, since the constructor disables it.
     */
    fun setSwitchEnabled(enable:Boolean){
        switch.isEnabled = enable
    }

    private fun dismissSwitch() {
       hideGuidePopup()
        switch.visibility = View.GONE
        // The switch is turned off when hidden, so it comes back off on the next show.
        switch.turnOff()
    }

    private fun showSwitch() {
        switch.visibility = View.VISIBLE
        switch.turnOff()
        setGuideVertical()
    }

    private fun setGuideVertical() {
        // The guide is inflated only when SlowGuideConfig allows it. Its popup is then set to
        // vertical layout.
        if (SlowGuideConfig.isEnabled) {
            val guideLayoutStub = container.findViewById<View>(R.id.videoSlowGuideStub) as ViewStub
            val guideLayout = guideLayoutStub.inflate()
            val guidePopup: PopMessageLayout =
                guideLayout.findViewById<View>(R.id.video_slow_guide_popup) as PopMessageLayout
            guidePopup.orientation = LinearLayout.VERTICAL
        }
    }

     /**
      * The safe call leaves nothing to do when the popup was never inflated.
      */
     private fun hideGuidePopup() {
        container.findViewById<View?>(R.id.video_slow_guide_popup)?.apply {
            visibility = View.GONE
        }
    }

    override fun dismiss():Observable<Boolean> {
        return Completable.fromAction(::dismissSwitch).toObservable()
    }

    override fun show(): Observable<Boolean> {
        return Completable.fromAction(::showSwitch).toObservable()
    }

}

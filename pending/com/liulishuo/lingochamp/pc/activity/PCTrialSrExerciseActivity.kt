/*
 * Runs a trial exercise behind a dialog and closes with RESULT_OK once a TrialRegisterEvent
 * arrives on the EventBus. onCreate registers with the bus and shows the dialog with its key and
 * action listeners. onDestroy unregisters, so each registration is matched. Pause and resume set
 * the base class's paused flag, and resume also resumes the core agent.
 */
package com.liulishuo.lingochamp.pc.activity

import android.app.Activity
import android.os.Bundle
import com.liulishuo.lingochamp.exercise.base.agent.TrialRegisterEvent
import com.liulishuo.lingochamp.exercise.base.ui.BaseDarwinActivity
import com.liulishuo.ui.fragment.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PCTrialSrExerciseActivity : BaseDarwinActivity() {

    companion object {
        fun launch(activity: BaseActivity, requestCode: Int) {
            activity.launchActivity(PCTrialSrExerciseActivity::class.java, null, requestCode)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUmsContext("login_register", "experience")
        EventBus.getDefault().register(this)

        val dialog = PcTrialDialog.create(this)

        val listener = PcTrialDialogListener(this)
        dialog.setOnKeyListener(PcTrialDialogKeyListener(this))

        setAutoStart(false)

        dialog.show()
        dialog.setOnActionListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so setResult and finish run on the UI thread, and a caller
     * that launched with a request code receives RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TrialRegisterEvent) {
        doUmsAction("click_register")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPause() {
        setPaused(true)
        super.onPause()
    }

    override fun onResume() {
        setPaused(false)
        super.onResume()
        getCoreAgent().resume()
    }

    /**
     * Always returns false. The core agent is paused first, and the activity finishes only when
     * interceptExit returns false.
     */
    override fun onBackKeyDown(): Boolean {
        getCoreAgent().pause()
        if (!interceptExit()) {
            doUmsAction("click_exit")
            finish()
        }
        return false
    }
}

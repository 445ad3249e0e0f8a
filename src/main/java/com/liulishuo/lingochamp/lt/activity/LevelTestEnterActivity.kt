/*
 * Entry screen for a level test. It reads the level from the intent and asks TestActivityCache
 * whether part two is pending; that flag chooses the subtitle, the description rows and a start or
 * continue button. On a fresh start, levels in certain statuses first query the server for an
 * existing result, and the button is styled when the reply or error arrives. Pressing the button
 * waits for record permission, reports the click, launches LevelTestActivity with the level extras
 * and then closes this screen.
 */
package com.liulishuo.lingochamp.lt.activity

import com.liulishuo.net.api.ApiExecutionType
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.liulishuo.lingochamp.center.base.LightStatusBarActivity
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.lt.data.LTEnterViewModel
import com.liulishuo.lingochamp.lt.model.LevelTestResultModel
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ums.UmsParam
import databinding.lt.LtEnterBinding
import app.modal.ModalSubscriber
import api.ApiManager
import service.LevelTestResultQuery
import test.cache.TestActivityCache
import app.util3.setDebouncedClickListener
import learn.recordguide.RecordPermissionHelper
import kotlinx.android.synthetic.main.lt_activity_entrance.*
import rx.android.schedulers.AndroidSchedulers

class LevelTestEnterActivity : LightStatusBarActivity() {

    private lateinit var binding: LtEnterBinding

    private var levelStatus: Int = 0
    private var levelIndex = 0
    private var starCount: Int = 0

    private var part2 = false

    companion object {
        fun start(activity: Activity, levelIndex: Int, levelId: String = "", starCount: Int = 0) {
            val starter = Intent(activity, LevelTestEnterActivity::class.java)
            starter.putExtra("level_index", levelIndex)
            starter.putExtra("level_id", levelId)
            starter.putExtra("star_count", starCount)
            activity.startActivity(starter)
        }

        fun startForResult(activity: Activity, levelIndex: Int, requestCode: Int, levelId: String,
                           starCount: Int) {
            val starter = Intent(activity, LevelTestEnterActivity::class.java)
            starter.putExtra("level_index", levelIndex)
            starter.putExtra("level_id", levelId)
            starter.putExtra("star_count", starCount)
            activity.startActivityForResult(starter, requestCode)
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        // Neither companion starter puts level_status, so a screen opened through them reads 0 and
        // never runs the result query.
        levelStatus = intent.getIntExtra("level_status", 0)
        levelIndex = intent.getIntExtra("level_index", 0)
        starCount = intent.getIntExtra("star_count", 0)
    }

    private fun loadLevelTestResult() {
        // The reply is observed on the main thread because the callbacks touch views. An error is
        // passed on as null, so a failed query still leaves a usable start button.
        addSubscription(ApiManager.getApiClient().createServiceWithType(LevelTestResultQuery::class.java, ApiExecutionType.RxJava1).queryLevelTestResult(levelIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ModalSubscriber<LevelTestResultModel>(this) {
            override fun onNext(levelTestResult: LevelTestResultModel) {
                super.onNext(levelTestResult)
                onResultLoaded(levelTestResult)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onResultLoaded(null)
            }
        }))
    }

    /**
     * A null result sets both the start text and the green background. A loaded result only sets
     * the text and keeps the button's existing background.
     */
    fun onResultLoaded(model: LevelTestResultModel?) {
        if (model == null) {
            showStartButton()
        } else {
            btn_start.setText(R.string.lt_start_test)
        }
    }

    private fun showStartButton() {
        btn_start.setText(R.string.lt_start_test)
        btn_start.setBackgroundResource(R.drawable.btn_green)
    }

    private fun showContinueButton() {
        btn_start.setText(R.string.lt_continue_test)
        btn_start.setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
    }

    override fun initData(savedInstanceState: Bundle?, persistentState: Bundle?) {
        super.initData(savedInstanceState, persistentState)
        // True puts the screen into continue mode for part two, and the same value is forwarded as
        // from_part2 when the test launches.
        part2 = TestActivityCache(levelIndex).testActivityInfo
    }

    override fun initDataBinding() {
        super.initDataBinding()
        binding = DataBindingUtil.setContentView(this, R.layout.lt_activity_entrance)
        readIntentExtras()
    }

    override fun initView() {
        super.initView()
        btn_start.setDebouncedClickListener { onStartButtonClick() }
        binding.setOnOkClickListener { onCloseClick() }
        binding.setViewModel(LTEnterViewModel(levelIndex))

        val subTitle = if (part2) {
            getString(R.string.lt_enter_sub_title_part2)
        } else {
            // The subtitle is one-based: levelIndex 2 shows level 3.
            getString(R.string.lt_enter_sub_title, levelIndex + 1)
        }
        tv_sub_title.text = subTitle

        if (part2) {
            tv_desc_1.setText(R.string.lt_enter_desc_1_part2)
            tv_desc_2.setText(R.string.lt_enter_desc_2_part2)
            (tv_desc_3.parent as View).visibility = View.GONE
            showContinueButton()
        } else {
            tv_desc_1.setText(R.string.lt_enter_desc_1)
            tv_desc_2.setText(R.string.lt_enter_desc_2)
            tv_desc_3.setText(R.string.lt_enter_desc_3)
            //这些状态下先查询已有的测试结果
            if ((levelStatus == 4)
                || (levelStatus == 6)
                || (levelStatus == 10)
            ) {
                // The button is styled only when onResultLoaded runs after the query returns.
                loadLevelTestResult()
            } else {
                showStartButton()
            }
        }
    }

    @SensorsDataInstrumented
    private fun onStartButtonClick() {
        // The test starts only after the helper's whenReady callback runs, so a click without
        // record permission launches nothing.
        RecordPermissionHelper(this, btn_start).whenReady { onStartConfirmed() }
    }

    private fun onStartConfirmed() {
        launchLevelTest()
    }

    @SensorsDataInstrumented
    private fun onCloseClick() {
        finish()
    }

    private fun reportStartAction() {
        if (part2) {
            //点击继续按钮时
            doUmsAction("click_continue")
        } else {
            //点击开始按钮时
            doUmsAction("click_start")
        }

    }

    private fun launchLevelTest() {
        reportStartAction()
        val bundle = Bundle()
        bundle.putInt("level_status", levelStatus)
        bundle.putInt("level_index", levelIndex)
        bundle.putInt("star_count", starCount)
        // This intent is still the activity's own launch intent, because the local intent is only
        // declared two lines later; moving this line below it would read an empty level_id.
        bundle.putString("level_id", intent.getStringExtra("level_id"))
        bundle.putBoolean("from_part2", part2)
        val intent = Intent(this, LevelTestActivity::class.java)
        intent.putExtras(bundle)
        // Request code 1 is the one onActivityResult matches. The screen finishes straight after
        // the launch, whatever the result turns out to be.
        startActivityForResult(intent, 1)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            finish()
        }
    }

    /**
     * Returns 0 because the content view is set through DataBindingUtil in initDataBinding.
     */
    override val layoutId: Int get() {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // at_level is one-based, so levelIndex 0 is reported as 1.
        initUmsContext(
                "premium_lt",
                "lt_home_page",
                UmsParam("at_level", (levelIndex + 1).toString())
        )
    }
}

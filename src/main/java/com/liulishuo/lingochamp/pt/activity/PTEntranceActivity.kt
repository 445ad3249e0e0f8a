/*
 * Shows the practice-test landing screen and decides how the user enters the exercise. On create
 * it reads the first-enter flag and launch extras, fetches the test status from PTService, and
 * loads any saved exercise state; the results fill the view model and the start button's label.
 * That label is later read back as state: "continue" versus "start test" picks the analytics text
 * and, together with the status's everDone flag, decides whether a confirm dialog appears before
 * PTExerciseActivity starts. The activity finishes itself once the exercise is launched.
 */
package com.liulishuo.lingochamp.pt.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.pt.ActivityMapper
import network.checkNetwork
import app.pt2.PtEntranceBinding
import app.prefs.FlutterPrefs
import toast.ToastHelper
import ums.UmsParam
import app.util3.isTaipeiZone
import app.util3.isTokyoZone
import api.ApiManager
import service.PTService
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.router.LingochampLink
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.center.base.BaseActivity
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.data.PTEntranceViewModel
import com.liulishuo.lingochamp.pt.exercise.PTData
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import com.liulishuo.lingochamp.pt.exercise.PTRepository
import com.liulishuo.lingochamp.pt.exercise.isPtDataReady
import com.liulishuo.lingochamp.pt.model.PTNextActivityBundleModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.ui.dialog.progress.ProgressDialog
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.ShadowTextView
import java.util.TimeZone

class PTEntranceActivity : BaseActivity() {

    /**
     * Taken from EXTRA_PT_RESTART; when true, saved progress is ignored and the button offers a
     * fresh test.
     */
    private var restart = false
    /**
     * Read before the stored first-enter flag is cleared, so it is true only on the first visit.
     */
    private var firstEnter = false
    private var binding: PtEntranceBinding? = null
    /**
     * Stays null until the status request succeeds; while null, startPtExercise passes
     * inContinuePT as false and the confirm dialog is never shown.
     */
    private var ptStatus: PTStatusResponseModel? = null
    private val viewCache = mutableMapOf<Int, View?>()
    private val viewModel: PTEntranceViewModel by lazy { ViewModelProviders.of(this)[PTEntranceViewModel::class.java] }

    /**
     * Zero because the content view is set through data binding in initDataBinding.
     */
    override val layoutId: Int get() = 0

    private var buttonAnimator: ObjectAnimator? = null

    override val statusBarColor: Int?
        get() = DrawUtils.getColor(R.color.pt_bg_entrance_start_1)

    override fun initDataBinding() {
        super.initDataBinding()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pt_entrance)
        // Starts from zero so the title has a value before the status request returns.
        binding?.titleText?.text = AppContextHolder.formatString(R.string.pt_entrance_times_left, 0)
        binding?.run {
            this.lifecycleOwner = mContext
            this.setImageClickListener(View.OnClickListener {
                this@PTEntranceActivity.doUmsAction("close_page_pt")
                this@PTEntranceActivity.finish()
            })
            // Fallback taps run the start flow, and the binding's start listener opens the
            // referral web page.
            this.setFallbackClickListener(this@PTEntranceActivity.startClickListener)
            this.setStartClickListener(this@PTEntranceActivity.helpClickListener)
            this.setTimesClickListener(historyClickListener)

            this@PTEntranceActivity.viewModel.apply {
                this.isLoading.value = true
                this.leftTimes.value = 0
                // This extra is filled by start() from its inContinuePT argument.
                this.isPtUnlimited.value = intent.getBooleanExtra(EXTRA_PT_UNLIMITED, false)
            }

            this.setViewModel(this@PTEntranceActivity.viewModel)
        }

        viewModel.leftTimes.observe(this, androidx.lifecycle.Observer { leftTimes ->
            val leftTimesString = leftTimes.toString()
            val text = AppContextHolder.formatString(R.string.pt_entrance_times_left, leftTimesString)
            // The colored span covers the first place the number appears in the formatted text;
            // for 12 remaining times found at index 5, characters 5 and 6 turn yellow.
            val timesStartIndex = text.indexOf(leftTimesString)
            binding?.titleText?.also {
                it.text = SpannableString(text).apply {
                    this.setSpan(ForegroundColorSpan(Color.parseColor("#FFC31E")),
                            timesStartIndex,
                            timesStartIndex + leftTimesString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        })

        viewModel.canDoPt.observe(this, androidx.lifecycle.Observer {
            // The start button's shadow follows canDoPt.
            binding?.startButton?.setShadowEnable(it)
        })

        // The third subtitle line depends on the device time zone: Tokyo, Taipei, or anything
        // else.
        val landingSubTitle3 = if (TimeZone.getDefault().isTokyoZone()) {
            AppContextHolder.getString(R.string.landing_page_japan)
        } else if (TimeZone.getDefault().isTaipeiZone()) {
            AppContextHolder.getString(R.string.landing_page_taiwan)
        } else {
            AppContextHolder.getString(R.string.landing_page_other)
        }
        binding?.subtitleText?.text = "%s\n%s\n%s".format(AppContextHolder.getString(R.string.landing_page_subtitle1),
                AppContextHolder.getString(R.string.landing_page_subtitle2),
                landingSubTitle3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag must be read before it is cleared on the next line, or firstEnter would always
        // be false.
        firstEnter = PtUtils.isFirstEnterEntrance()
        PtUtils.setFirstEnterEntrance(false)
        restart = intent.getBooleanExtra(EXTRA_PT_RESTART, false)
        loadPtStatus()
        bindExerciseState()

        initUmsContext("pt", "landing_page", UmsParam("enter_from", intent.getStringExtra(EXTRA_PT_ENTRANCE_FROM) ?: ""))

        // Posted so the scroll runs after layout, leaving the content scrolled to the bottom.
        binding?.contentScroll?.post {
            binding?.contentScroll?.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running button animation so it does not outlive the activity.
        buttonAnimator?.cancel()
    }

    /**
     * 获取 [id] 对应的 View，并缓存查找结果
     */
    fun findCachedView(id: Int): View? {
        // Only found views are cached; a null lookup is repeated on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private fun loadPtStatus() {
        val client = ApiManager.getApiClient().createServiceWithType(PTService::class.java, ApiExecutionType.RxJava2).status()
        viewModel.isLoading.value = true
        // The invite count comes from Flutter prefs and defaults to 0.
        viewModel.inviteNums.value = FlutterPrefs.getLong2("int.invite_num", 0L)

        // The request runs on the io scheduler and delivers on main, with a dark-background
        // loading dialog shown while it is pending.
        addDisposable(client.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main())
                .compose(LoadingDialogTransformer(mContext, loadingStyle = ProgressDialog.Style.DARK_BG))
                .subscribeWith(object : ErrorToastObserver<PTStatusResponseModel>(false) {
                    override fun onSuccess(t: PTStatusResponseModel) {
                        ptStatus = t
                        // The remaining count feeds the observer that rebuilds the colored title.
                        viewModel.leftTimes.value = t.ptRemainTimes
                        viewModel.isLoading.value = false
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Loading is cleared on both success and failure, so the screen never
                        // stays in the loading state.
                        viewModel.isLoading.value = false
                        ToastHelper.show(AppContextHolder.getContext(), ActivityMapper.getErrorMessage(e))
                    }
                }))
    }

    private val startClickListener = View.OnClickListener {
        // When checkNetwork returns true, the block below runs; otherwise only the dialog's
        // confirm button continues.
        if (checkNetwork(R.string.cc_pt_network_confirm,
                R.string.cc_pt_network_cancel,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // The button label serves as state: it reads "continue" only when
                    // bindExerciseState found saved progress.
                    val entry = if ((findCachedView(R.id.btn_start) as ShadowTextView).text.toString() == getString(R.string.pt_continue)) {
                        PT_TEXT_CONTINUE
                    } else {
                        PT_TEXT_START
                    }
                    this@PTEntranceActivity.doUmsAction(
                            "start_pt",
                            UmsParam("pt_times", viewModel.leftTimes.value.toString()),
                            UmsParam("first_enter", firstEnter.toString()),
                            UmsParam("text", entry)
                    )
                    // This confirm path always passes inContinuePT as false and enterFrom as "me",
                    // and it skips the start-test dialog.
                    PTExerciseActivity.start(this@PTEntranceActivity, false, viewModel.isPtUnlimited.value
                            ?: false, restart, "me")
                    finish()
                })) {
            val entry = if ((findCachedView(R.id.btn_start) as ShadowTextView).text.toString() == getString(R.string.pt_continue)) {
                PT_TEXT_CONTINUE
            } else {
                PT_TEXT_START
            }
            this.doUmsAction(
                    "start_pt",
                    UmsParam("pt_times", viewModel.leftTimes.value.toString()),
                    UmsParam("first_enter", firstEnter.toString()),
                    UmsParam("text", entry)
            )
            val ptStatus = this.ptStatus
            // A user who has done the test before and sees the start-test label must confirm
            // first; any other case starts the exercise directly.
            if (ptStatus != null
                    && ptStatus.everDone
                    && (findCachedView(R.id.btn_start) as ShadowTextView).text.toString() == getString(R.string.pt_entrance_start_test)) {
                showStartTestDialog()
            } else {
                startPtExercise()
            }
        }
    }

    /**
     * 有可继续的 PT 进度时，开始按钮显示“继续”
     */
    private fun bindExerciseState() {
        val repository = PTRepository()
        // Combines the saved PT state with the next-activity response so the button label is
        // chosen from both together.
        rx.Observable.zip(repository.loadPTState(),
                repository.loadNextResponse().map { it?.let { PTNextActivityBundleModel.from(it) } },
                { ptState, next ->
                    PTData(next?.filterActivityData(), ptState)
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<PTData>() {
                    // Overridden with an empty body, so the base class's onStart does not run.
                    override fun onStart() {
                    }

                    override fun onNext(data: PTData) {
                        super.onNext(data)
                        // Saved progress is offered only when not restarting and isPtDataReady
                        // accepts the data; its unlimited flag can switch isPtUnlimited on but
                        // never off.
                        if (!restart && data.isPtDataReady()) {
                            if (data.state?.ptUnlimited == true) {
                                viewModel.isPtUnlimited.value = true
                            }
                            (findCachedView(R.id.btn_start) as ShadowTextView)
                                    .setText(this@PTEntranceActivity.getString(R.string.pt_continue))
                        } else {
                            (findCachedView(R.id.btn_start) as ShadowTextView)
                                    .setText(this@PTEntranceActivity.getString(R.string.pt_entrance_start_test))
                        }
                    }
                })
    }

    private fun showStartTestDialog() {
        AlertDialog.Builder(this)
                .setMessage(R.string.pt_start_test_title)
                .setPositiveButton(R.string.cc_confirm) { _, _ ->
                    this.startPtExercise()
                    // Analytics is sent after the exercise starts and records the remaining times.
                    this.doUmsAction("dialog_start", mapOf("pt_times" to viewModel.leftTimes.value.toString()))
                }
                .setNegativeButton(R.string.cc_cancel) { dialog, _ ->
                    dialog.dismiss()
                    this.doUmsAction("dialog_cancel")
                }
                .show()
    }

    private fun startPtExercise() {
        val ptStatus = ptStatus
        // inContinuePT is true only for a loaded status with everDone false; a status with
        // everDone true, or none at all, gives false.
        PTExerciseActivity.start(this@PTEntranceActivity, ptStatus != null && !ptStatus.everDone,
                viewModel.isPtUnlimited.value
                        ?: false, restart, intent.getStringExtra(EXTRA_PT_ENTRANCE_FROM)
                ?: "unknown")
        finish()
    }

    /**
     * warmup 时返回全部题目，否则只保留推荐的题目
     */
    private fun PTNextActivityBundleModel.filterActivityData(): List<ActivityData>? {
        // In warmup every activity is kept. Otherwise the list is filtered by the suggested ids:
        // ids {a, c} over [a, b, c] give [a, c], and null suggestions give null.
        return if (this.response.isWarmup) {
            this.activityDataList
        } else {
            return this.response.suggestedActivityId?.toSet()?.let { ids ->
                this.activityDataList.filter { ids.contains(it.activityId) }
            }
        }
    }

    private val historyClickListener = View.OnClickListener {
        // Passes the status as it stands, which may still be null before the request returns.
        PTHistoryActivity.launch(mContext, ptStatus)
    }

    private val helpClickListener = View.OnClickListener {
        TimeZone.getDefault()
        // Opens the web view on the user-referral URL, tagged with the user's study language.
        LCRouter.route(Uri.parse(LingochampLink.WebView.uri)
                .buildUpon()
                .appendQueryParameter("url",
                        LCAppConfig.WebUrls.userReferUrl())
                .appendQueryParameter("study_language", UserHelper.getUser().studyLanguage)
                .build())
    }

    companion object {
        const val PT_TEXT_START = "start"
        const val PT_TEXT_CONTINUE = "continue"
        const val EXTRA_PT_RESTART = "extra_pt_restart"
        const val EXTRA_PT_UNLIMITED = "extra_pt_unlimited"
        const val EXTRA_PT_ENTRANCE_FROM = "extra_pt_entrance_from"

        /**
         * inContinuePT is stored under EXTRA_PT_UNLIMITED and read back as isPtUnlimited. NEW_TASK
         * lets a non-activity context launch the screen, and CLEAR_TOP with SINGLE_TOP reuses an
         * existing instance rather than stacking a new one.
         */
        fun start(context: Context, inContinuePT: Boolean, rePt: Boolean, enterFrom: String) {
            val intent = Intent(context, PTEntranceActivity::class.java)
            intent.putExtra(EXTRA_PT_UNLIMITED, inContinuePT)
            intent.putExtra(EXTRA_PT_RESTART, rePt)
            intent.putExtra(EXTRA_PT_ENTRANCE_FROM, enterFrom)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}

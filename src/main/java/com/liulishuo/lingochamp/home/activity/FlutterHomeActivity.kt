/*
 * Home screen activity that hosts the Flutter home page, wires its platform channels and carries
 * tab and route requests into it. start packs tab, source and target route into a "/home" route
 * stored in the BUNDLE_PAGE_ROUTE extra; onNewIntent parses that extra into pendingPageModel, and
 * the next onResume hands it once to the switch-page event handler and clears it. configureEngine
 * registers the study-plan, switch-page and report channels and keeps the report handler, which
 * upload forwards to. onCreate and onDestroy register and release this activity with the
 * HomePlugin.
 */
package com.liulishuo.lingochamp.home.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.liulishuo.center.router.RouteBuilder
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.flutter_center.channel.impl.HomePageStreamHandler
import com.liulishuo.flutter_center.model.HomePageModel
import com.liulishuo.flutter_center.model.PageRouteModel
import com.liulishuo.lingochamp.home.BaseFlutterHomeActivity
import com.liulishuo.lingochamp.home.HomePlugin
import com.liulishuo.lingochamp.home.dialog.HomeDialogController
import com.liulishuo.lingochamp.home.flutterbridge.StudyPlanMethodBridge
import com.liulishuo.report.CourseReportModel
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import lifecycle.ActivityTracker
import plugin.PluginRegistry
import upload.UploadCallback
import upload.VideoUploader

/**
 * Home screen hosted in Flutter. It also serves as the VideoUploader by forwarding uploads to the
 * handler built in configureEngine.
 */
class FlutterHomeActivity : BaseFlutterHomeActivity(), VideoUploader {
    override val defaultRoute: String
        get() = homeRoute
    override val channelName: String
        get() = pageName3

    private var pageName3 = "home"
    private var homeRoute = "/home"
    /**
     * Lazy but shared by configureEngine, which registers it on the switch_page_event channel, and
     * by onResume, which pushes page models into it.
     */
    private val switchPageEventBridge by lazy { HomePageStreamHandler() }

    /**
     * Written by parsePageRouteIntent and consumed by the next onResume, so a request arriving
     * while the activity is paused is delivered once it is visible again.
     */
    private var pendingPageModel: HomePageModel? = null

    /**
     * Stays null until configureEngine runs; while null, upload reports failure instead of
     * uploading.
     */
    private var reportDelegate: VideoUploader? = null

    /**
     * Query parameters that are absent become empty strings through orEmpty. For example
     * "/home?tab_name=page_me" gives tab "page_me" and route "", so the model is kept. The
     * dialog_task_start_after_page_resume parameter that start adds is not read here.
     */
    private fun parsePageRouteIntent(intent: Intent) {
        val url = intent.getStringExtra("BUNDLE_PAGE_ROUTE")?.let { Uri.parse(it) } ?: return
        val model = HomePageModel(
            url.getQueryParameter("tab_name").orEmpty(),
            url.getQueryParameter("source").orEmpty(),
            PageRouteModel(url.getQueryParameter("target_route").orEmpty())
        )
        // If neither a tab nor a target route is present, there is nothing to switch to, so any
        // earlier pending model is left untouched.
        if (model.tab.isNullOrEmpty() && model.pageRouteModel?.routePath.isNullOrEmpty()) {
            return
        }
        pendingPageModel = model
    }

    private fun initHomeChannels() {
        PluginRegistry.getStudyPlan().bindStudyPlanMethodChannel(mContext)
    }

    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)
        //flutter计划方法
        val studyPlanMethod = MethodChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/study_plan_method")
        studyPlanMethod.setMethodCallHandler(StudyPlanMethodBridge(studyPlanMethod))
        //switchPage事件
        EventChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/switch_page_event"
        ).setStreamHandler(switchPageEventBridge)
        // 上报
        val channel = MethodChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/report")
        // generateReport receives both this activity and the report channel; the returned object
        // serves as the channel's call handler and as the upload delegate.
        val reportHandler = PluginRegistry.getReport().generateReport(
            this,
            channel
        )
        // The handler must implement both MethodCallHandler and VideoUploader, or these casts
        // throw ClassCastException.
        channel.setMethodCallHandler(reportHandler as MethodChannel.MethodCallHandler)
        // Kept so that upload on this activity reaches the handler bound to the report channel.
        reportDelegate = reportHandler as VideoUploader
    }

    override fun initData(savedInstanceState: Bundle?, bundle: Bundle?) {
        // The tracking context is set before the base initData runs.
        initUmsContext("app", "app_home")
        super.initData(savedInstanceState, bundle)

        initHomeChannels()
    }

    override fun initView() {
        super.initView()
        // The lambda reads defaultTabName each time it is invoked, so a later change to that
        // companion value changes the page the dialog controller sees. For example
        // "page_chat_hall" maps to CHAT_HALL.
        HomeDialogController.getInstance().pageProvider = {
            HomeDialogController.getPageFromType(
                defaultTabName
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the Facebook callback manager only when a Facebook helper
        // exists, so Facebook share flows started from this screen get their outcome.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the fragment is placed, this instance is registered with the HomePlugin; onDestroy
        // releases the same instance.
        replaceFlutterFragment()
        (PluginRegistry.getHome() as HomePlugin).setCurrentActivity(this)
        setLightStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        (PluginRegistry.getHome() as HomePlugin).releaseCurrentActivity(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parsePageRouteIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // isFirstResume lives in the companion and is shared by every instance, so only the first
        // resume in the process skips the refresh. Every later resume refreshes, even one in a
        // newly created home activity.
        if (!isFirstResume)
            PremiumInterestHelper.refreshSummary()
        isFirstResume = false
        pendingPageModel?.let {
            switchPageEventBridge.sendHomePage(it)
        }
        // Cleared after sending so the same request is not replayed on the next resume.
        pendingPageModel = null
    }

    override fun upload(report: CourseReportModel, callback: UploadCallback) {
        // If no delegate has been set yet, the callback is told the upload failed, so callers
        // always get a result.
        reportDelegate?.upload(report, callback)
            ?: run {
                callback.onResult(false)
            }
    }

    companion object {
        private var isFirstResume = true
        var defaultTabName = "page_learn"


        fun start(
            context: Context,
            tabName: String?,
            source: String?,
            targetRoute: String?,
            dialogTaskStart: String?
        ) {
            val intent = Intent(context, FlutterHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TASK is added only when the home activity is not already on top, which clears
            // the task before home starts. NEW_TASK is always set, so a context that is not an
            // activity can start it.
            if (ActivityTracker.getTopActivity() !is FlutterHomeActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            // source, target_route and the dialog flag are always present, empty when null, while
            // tab_name is added only when given.
            val params = mutableMapOf(
                "source" to source.orEmpty(),
                "target_route" to targetRoute.orEmpty(),
                "dialog_task_start_after_page_resume" to dialogTaskStart.orEmpty()
            ).apply {
                tabName?.let {
                    put("tab_name", it)
                }
            }
            intent.putExtra(
                "BUNDLE_PAGE_ROUTE", RouteBuilder.build("/home", params)
            )
            context.startActivity(intent)
        }
    }
}

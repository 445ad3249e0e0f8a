/*
 * Shows the video-course dubbing screen and publishes the finished dub. A course comes either as a
 * parcel from the intent (launch type 1) or from the remote detail call, and loadLocalState then
 * matches it with the stored dub state on the database scheduler before showProcessFragment hands
 * it to the fragment. publishVideoCourse runs later: it scores the sentences, clears the local
 * upload and sentence records, and inserts a report row. On success it queues the upload, opens
 * the work page and finishes. category and levelId come from the intent and go to both the
 * fragment and the work page.
 */
package com.liulishuo.lingochamp.videocourse.activity

import app.account.AccountModule
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.build.BuildInfo
import app.build.RxSchedulers
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.utils.bindDisposable
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.lingochamp.videocourse.UploadVideoWork
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.fragment.BaseVideoCourseFragment
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseProcessFragment
import com.liulishuo.lingochamp.videocourse.model.VideoCourseDubStateModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.utils.VideoReportUtils
import com.liulishuo.lingochamp.videocourse.utils.VideoWorkInfoBuilder
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.report.SentenceReportModel
import com.liulishuo.report.SentenceType
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import com.liulishuo.video_course.GetVideoCoursesResponse
import com.liulishuo.video_course.VideoWorkPrivacy
import com.liulishuo.video_course.VideoWorkReportModel
import filter.VideoCourseMapper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import plugin.PluginRegistry
import app.prefs.AdminConfig

class VideoCourseProcessActivity : BaseActivity() {
    /**
     * Uses elapsedRealtime, which only moves forward and ignores wall-clock changes; initView
     * resets it, and getStartTime is how other code reads it.
     */
    private var startTime: Long = SystemClock.elapsedRealtime()

    /**
     * Stay empty unless the intent carries CATEGORY and LEVEL_ID, which only launchWithModel sets.
     */
    private var category = ""
    private var levelId = ""

    companion object Launcher {
                
        /**
         * initView reads the parcel only when launchFrom is 1; any other value sends it to the
         * remote path, which looks for BUNDLE_VIDEO_COURSE_ID, a key this launcher never sets.
         */
        fun launchWithModel(activity: BaseActivity?, videoCourse: VideoCourseModel, launchFrom: Int, category: String, level: String) {
            if (null != activity) {
                val bundle = Bundle()
                bundle.putParcelable("BUNDLE_VIDEO_COURSE_MODEL", videoCourse)
                bundle.putInt("BUNDLE_ENTER_FROM", launchFrom)
                bundle.putString("CATEGORY", category)
                bundle.putString("LEVEL_ID", level)
                activity.launchActivity(VideoCourseProcessActivity::class.java, bundle)
            }
        }

        /**
         * Sets no category or level, so both stay empty; launchFrom 1 here makes initView look for
         * a model parcel, find none, and finish.
         */
        fun launchWithId(activity: BaseActivity?, videoCourseId: String, launchFrom: Int) {
            if (null != activity) {
                val bundle = Bundle()
                bundle.putString("BUNDLE_VIDEO_COURSE_ID", videoCourseId)
                bundle.putInt("BUNDLE_ENTER_FROM", launchFrom)
                activity.launchActivity(VideoCourseProcessActivity::class.java, bundle)
            }
        }
    }

    override fun initView() {
        super.initView()
        startTime = SystemClock.elapsedRealtime()
        category = intent.extras?.getString("CATEGORY") ?: ""
        levelId = intent.extras?.getString("LEVEL_ID") ?: ""
        // getInt gives 0 for a missing key and the safe call gives null for missing extras;
        // neither equals 1, so both take the remote branch.
        val launchType: Int? = intent.extras?.getInt("BUNDLE_ENTER_FROM")
        if (launchType == 1) {
            //local
            try {
                val model: VideoCourseModel? = intent.extras?.getParcelable("BUNDLE_VIDEO_COURSE_MODEL")
                // The !! throws when the parcel is absent; the catch below logs it and closes the
                // activity.
                loadLocalState(model!!)
            } catch (e: Exception) {
                VideoCourseLogger.logException("VideoCourseProcessActivity", e, "video course must not null")
                finish()
            }
        } else {
            val courseId: String? = intent.extras?.getString("BUNDLE_VIDEO_COURSE_ID")
            // A missing id becomes an empty string that is still sent to the API.
            loadRemoteCourse(courseId ?: "")
        }
    }

    private fun loadRemoteCourse(courseId: String) {
        // zip emits only after both calls succeed; the startLearn result is dropped, and if either
        // call fails the error goes to ErrorToastObserver and no fragment is shown. A response
        // with no video_course yields a default VideoCourseModel.
        val single = Single.zip(VideoCourseApi.IMPL.getVideoCourseDetail(courseId),
                VideoCourseApi.IMPL.startLearn(courseId),
                BiFunction<GetVideoCoursesResponse, Any, VideoCourseModel> { response, _ ->
                    response.video_course?.let { VideoCourseMapper.toCourseModel(it) } ?: VideoCourseModel()
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .compose(LoadingDialogTransformer(this, false))
        val observer = object : ErrorToastObserver<VideoCourseModel>() {
            override fun onSuccess(t: VideoCourseModel) {
                super.onSuccess(t)
                loadLocalState(t)
            }
        }
        // Registered with the activity before subscribing, so the subscription exists from the
        // start.
        addDisposable(observer)
        single.subscribe(observer)
    }

    private fun loadLocalState(model: VideoCourseModel) {
        Single.create<VideoCourseModel> {
            // Three cases follow. With no stored state, a fresh state is created and sentence
            // records are left alone. With the same version and no restart, stored per-sentence
            // records are attached. Otherwise the index goes back to 0 and the course's old
            // records are deleted.
            var dubStateModel = VideoCourseDB.getDatabase().uploadDao.query(model.id)
            if (dubStateModel == null) {
                dubStateModel = VideoCourseDubStateModel(videoCourseId = model.id, versionTimeStampUsec = model.versionTimestampUsec, language = LCLanguage.supportLanguage)
            } else {
                // The language is refreshed on every load, even when the version and progress are
                // kept.
                dubStateModel.language = LCLanguage.supportLanguage
                //版本没有更新，并且不需要重学
                if (model.versionTimestampUsec == dubStateModel.versionTimeStampUsec && !model.restart) {
                    model.sententces.forEach { videoSententceModel ->
                        //读取每句的录音信息
                        val recordModel = VideoCourseDB.getDatabase().matricDao.query("${model.id}_${videoSententceModel.id}")
                        recordModel?.let {
                            videoSententceModel.record = recordModel
                        }
                    }
                } else {
                    //版本更新，进度更新
                    dubStateModel.videoCourseId = model.id
                    dubStateModel.versionTimeStampUsec = model.versionTimestampUsec
                    dubStateModel.curSentenceIndex = 0
                    //删除旧的录音记录
                    VideoCourseDB.getDatabase().matricDao.deleteByCourseId(model.id)
                }
            }
            //更新缓存
            VideoCourseDB.getDatabase().uploadDao.save(dubStateModel)
            // The model is changed in place, and this same instance goes to the fragment through
            // showProcessFragment.
            model.dubStateModel = dubStateModel
            it.onSuccess(model)
        }.subscribeOn(RxSchedulers.database())
                .observeOn(RxSchedulers.main())
                .subscribe(object : SimpleSingleObserver<VideoCourseModel>() {

                    override fun onSuccess(t: VideoCourseModel) {
                        super.onSuccess(t)
                        showProcessFragment(t)
                    }

                    // Failures are only logged; no fragment replaces the empty screen.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        VideoCourseLogger.logError("VideoCourseProcessActivity", "loadLocalState error:${e.message}")
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Facebook callback manager so share flows started from this
        // screen get their answers; it is skipped when there is no helper.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun showProcessFragment(videoCourse: VideoCourseModel) {
        val args = Bundle()
        args.putParcelable("BUNDLE_VIDEO_COURSE_MODEL", videoCourse)
        // Defaults to 1 when extras are missing.
        args.putInt("BUNDLE_ENTER_FROM", intent.extras?.getInt("BUNDLE_ENTER_FROM") ?: 1)
        args.putString("CATEGORY", category)
        args.putString("LEVEL_ID", levelId)
        replaceFragment(VideoCourseProcessFragment.newInstance(args), false, "VideoCourseProcessFragment")
    }

    override fun onBackPressed() {
        val fragmentById = supportFragmentManager.findFragmentById(rootViewId)
        //自己接管一次后退的事件，检查自己的Fragment是否能处理，不能处理的话丢给父类处理
        if (fragmentById is BaseVideoCourseFragment) {
            // While a BaseVideoCourseFragment fills the container, every back press goes to
            // setupViews and super.onBackPressed is never reached.
            fragmentById.setupViews()
        } else super.onBackPressed()
    }

    /**
     * Order matters: the upload state must be read before deleteByCourseId removes it, and
     * sentence paths and reports come from the in-memory model, not the deleted rows.
     */
    fun publishVideoCourse(videoCourse: VideoCourseModel, compoundVideoPath: String, vttPath: String) {
        var workReport: VideoWorkReportModel? = null
        val subscribe = Single.create<VideoCourseReportModel> { emitter ->
            //是否后台打分
            val scoreValue = AdminConfig.instance.getInt("admin.string.sp_vc_score", 0)
            //获取百分制打分结果
            val videoScoreInfo: ScoreReportModel = if (scoreValue == 0) {
                VideoReportUtils.computeScoreReport(videoCourse.sententces)
            } else {
                ScoreReportModel(scoreValue, scoreValue, scoreValue, scoreValue, scoreValue)
            }
            //拿到上传视频成功对应的记录
            val videoUploadState = VideoCourseDB.getDatabase().uploadDao.query(videoCourse.id)
            //删除上传视频相关的信息
            VideoCourseDB.getDatabase().uploadDao.deleteByCourseId(videoCourse.id)
            //删除句子对应的评测信息
            VideoCourseDB.getDatabase().matricDao.deleteByCourseId(videoCourse.id)
            //生成上传所需相关消息
            val videoWorkInfo = VideoCourseReportModel(sentences = videoCourse.sententces.map {
                SentenceReportModel(type = SentenceType.NATIVE, rawRecord = it.record.recordFilePath, rawReport = it.record.rawReport, sentence = it.text, localizedSentence = it.localizedText)
            }, version = BuildInfo.buildChannel,
                    title = videoCourse.title, localizedTitle = videoCourse.localizedTitle,
                    courseId = videoCourse.id, score = videoScoreInfo.score, duration = (videoUploadState?.studyDuration
                    ?: 0L).toInt(), privacy = VideoWorkPrivacy.PUBLIC, videoPath = compoundVideoPath, vttPath = vttPath, coverUrl = videoCourse.coverUrl,
                    levelLocalizedId = videoCourse.localizedLevelId, scoreReport = videoScoreInfo, source = videoCourse.sourceKind.name)
            // insert returns the row id, which is stored on the model and later passed to
            // enqueueUpload.
            videoWorkInfo.id = VideoCourseDB.getDatabase().sentenceRecordDao.insert(videoWorkInfo)
            // Set on the background thread before onSuccess, so the main-thread callback below
            // sees a filled value.
            workReport = VideoWorkReportModel(VideoReportUtils.buildSentenceReports(videoCourse.sententces), VideoReportUtils.getWeakWordReports(videoCourse.sententces))
            emitter.onSuccess(videoWorkInfo)
        }.subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.main())
                .subscribe { videoWorkInfo, throwable ->
                    if (null == throwable) {
                        UploadVideoWork.enqueueUpload(videoWorkInfo.id)
                        PluginRegistry.getVideoCourse().openVideoWork(mContext, VideoWorkInfoBuilder.toVideoWorkInfo(videoWorkInfo, workReport), "user_video_work", videoWorkInfo.videoPath, videoWorkInfo.vttPath, category, levelId)
                        //延时打开分享页
                        if (videoWorkInfo.score >= 75) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                PluginRegistry.getReport().openReport(mContext, "/share/video_course?theme=transparent&score=${videoWorkInfo.score}", CourseReportModel(ReportType.VIDEO_COURSE, videoWorkInfo))
                            }, 1000L)
                        }
                        // Counts successful publishes in the account store.
                        AccountModule.instance.put("sp.int.publish_count", AccountModule.instance.getInt("sp.int.publish_count", 0) + 1)
                        finish()
                    } else {
                        // On failure only the composed video and vtt files are removed, and the
                        // activity stays open.
                        VCUtil.deleteFilesAsync(compoundVideoPath, vttPath)

                    }
                }
        subscribe.bindDisposable(this)
    }
}

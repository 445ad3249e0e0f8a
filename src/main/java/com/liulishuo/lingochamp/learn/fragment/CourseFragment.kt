/*
 * Shows one course's lesson list and a begin-study button by merging a parsed course description,
 * read from the network with a database copy as fallback, with the user's progress, read from the
 * database or the network. onInitArguments must run first to set mCourse. onLazyInit then builds
 * the adapter and buttons, starts loadCourse and registers for EventBus events. bindCourseDetail
 * turns the merged data into per-lesson finish, score and unlock state plus a uiStatus, and both
 * the button label and the click handling read that status. Incoming events either refresh
 * progress or reset one lesson for a retry and reopen it.
 */
package com.liulishuo.lingochamp.learn.fragment

import com.liulishuo.lingochamp.learn.widget.CourseItemDecoration
import app.account.AccountModule
import learn.lesson.adapter.CourseLessonAdapter
import analytics.SensorsTracker
import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.dialog.LessonFirstEnterGuideDialog
import com.liulishuo.lingochamp.learn.dialog.MelmeTiaMoreActionDialog
import com.liulishuo.lingochamp.learn.model.course.AddCourseRequestModel
import com.liulishuo.lingochamp.learn.model.course.CourseDetailModel
import com.liulishuo.lingochamp.learn.model.course.CourseStatusModel
import com.liulishuo.lingochamp.learn.model.course.LessonFinishModel
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserCourseDetailModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.course.CourseStatus
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.showIfActivityValid
import com.liulishuo.ui.widget.SkeletonShimmer
import event.CourseListRefreshEvent
import event.CourseResultEvent
import course.model.LessonId
import event.UserCourseUpdateEvent
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import course.challenge.CourseDetailParser
import app.build.RxSchedulers
import ums.UmsParam
import app.util3.setDebouncedClickListener
import wrapper.DataWrapper

class CourseFragment : BaseFragment() {

    /**
     * The course passed in the arguments; every network call and database lookup here is keyed by
     * its id.
     */
    private lateinit var mCourse: CourseModel
    private var isTopSelect = false
    /**
     * Course row loaded from the database and overwritten by a successful detail request; its
     * status decides whether bindCourseDetail renders anything at all.
     */
    private var localCourse: CourseModel? = null
    private var isTobCustomCourse = false
    private var lessonAdapter: CourseLessonAdapter? = null
    /**
     * Last parsed course detail, kept so that a progress-update event can rebind without fetching
     * the course again.
     */
    private var courseDetail: CourseDetailModel? = null

    private lateinit var mRvCourse: RecyclerView
    private lateinit var mLayoutBeginStudy: View
    private lateinit var mBtnBeginStudy: TextView
    private var skeletonScreen: SkeletonShimmer? = null

    /**
     * Written from the io thread inside createUserCourseDetailObservable; it holds the last status
     * fetched from the server.
     */
    private var courseStatus: CourseStatusModel? = null

    /**
     * rxApi returns reactive types and is only used by addCourse; commonApi returns results or
     * calls that run synchronously, so it is only used inside the Single.create blocks that
     * already run off the main thread.
     */
    private val rxApi = ApiManager.apiClient.createApi(LearnApi::class.java, ApiExecutionType.RxJava2)
    private val commonApi = ApiManager.apiClient.createApi(LearnApi::class.java, ApiExecutionType.CommonType)

    /**
     * Drives the button label in updateBeginStudyView, the begin-study click branch, and whether a
     * lesson click must add the course first.
     */
    private var uiStatus = CourseUIStatus.UNKNOWN

    enum class CourseUIStatus {
        UNKNOWN, NOT_ADD, NOT_STUDY, CONTINUE_STUDY, FINISH_STUDY
    }

    companion object {
        fun newInstance(data: Bundle?): CourseFragment {
            val courseFragment = CourseFragment()
            courseFragment.arguments = data
            return courseFragment
        }
    }

    override fun getLayoutId() = R.layout.learn_fragment_course

    override fun onInitArguments(saved: Bundle?, data: Bundle?) {
        super.onInitArguments(saved, data)
        try {
            // A missing "course" entry makes the !! throw, which the catch below handles.
            mCourse = data?.getParcelable<CourseModel>("course")!!
            isTopSelect = data.getBoolean("is_top_select", false)
            isTobCustomCourse = data.getBoolean("is_tob_custom_course", false)

            data.getString("category")
            data.getString("level")
        } catch (exception: Exception) {
            Logger2.error(this, exception, "course must not null")
            // The fallback keeps the lateinit initialised so later code does not crash on it while
            // the host activity is finishing.
            mCourse = CourseModel()
            getHostActivity().finish()
        }
        LearnDatabase.getDatabase()
    }

    override fun onLazyInit() {
        super.onLazyInit()
        setPageTrack("learn", "speaklesson_list")

        Logger2.log(this, " ModalObserver initView")
        initNavigationByTitle(
            null,
            null,
            View.OnClickListener {
                // The more-actions dialog gets the course id, whether the course is revoked and
                // the custom-course flag, together with a copy of the tracking context extended
                // with the title and id.
                val id = mCourse.id
                doUmsAction("click_more_button", UmsParam("course_id", id))
                MelmeTiaMoreActionDialog(getHostActivity(), cloneUmsActionContext().also {
                    it["course_title"] = mCourse.title ?: ""
                    it["lesson_id"] = mCourse.id
                }, mCourse.id, mCourse.status == CourseStatus.REVOKED,
                    MoreSource.LEARN_COURSE_DETAIL, isTobCustomCourse).showIfActivityValid(getHostActivity())
            },
            R.drawable.ic_more_report
        )

        mRvCourse = findViewByIdTyped(R.id.rv_course)
        val adapter = CourseLessonAdapter(this)
        adapter.courseModel = mCourse
        adapter.locked = isTobCustomCourse
        adapter.setClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                Logger2.log(this@CourseFragment, "onItemClick position:$position")
                // Position 0 never maps to a lesson; the lesson at list index i sits at adapter
                // position i+1, as scrollToItem below also assumes.
                if (position <= 0) {
                    return
                }
                // When the adapter is not locked, only positions 1 through unlockedCount respond;
                // with unlockedCount 3, taps on positions 4 and above are ignored.
                if (!adapter.locked && position > adapter.unlockedCount) {
                    return
                }
                // Top-select courses need premium access for this course id; without it the user
                // only sees an explanation dialog.
                if (mCourse.isTopSelectCourse && !PremiumInterestHelper.isPremiumEnable(mCourse.id)) {
                    AlertDialog.Builder(getHostActivity())
                        .setMessage(R.string.top_select_cannot_learn_guide)
                        .setPositiveButton(R.string.ok_btn, null)
                        .show()
                    return
                }

                // 未添加课程时先添加课程再开始学习
                val callback = {
                    val lesson = adapter.getLessonItem(position)
                    if (uiStatus == CourseUIStatus.NOT_ADD) {
                        // startLesson runs only after the server confirms the add, because
                        // addCourse calls it back only on success.
                        addCourse { startLesson(lesson) }
                    } else {
                        startLesson(lesson)
                    }
                }
                callback.invoke()
            }
        })
        lessonAdapter = adapter
        mRvCourse.adapter = lessonAdapter
        mRvCourse.addItemDecoration(CourseItemDecoration())

        mBtnBeginStudy = findViewByIdTyped(R.id.btn_begin_study)
        mLayoutBeginStudy = findViewByIdTyped(R.id.layout_begin_study)
        mBtnBeginStudy.setOnClickListener {
            // Once the whole course is finished, the button just closes the screen.
            if (uiStatus == CourseUIStatus.FINISH_STUDY) {
                getHostActivity().finish()
                return@setOnClickListener
            }

            if (lessonAdapter != null) {
                var index: Int
                if (lessonAdapter!!.locked) {
                    // Locked mode targets the first unfinished lesson. If the first two lessons
                    // are finished, indexOfFirst gives 2 and index becomes 3. If every lesson is
                    // finished, -1 + 1 gives 0, and the click handler ignores position 0.
                    index = lessonAdapter!!.getItems().indexOfFirst {
                        it?.isFinish != true
                    } + 1
                } else {
                    // Otherwise target the last unlocked position, capped at the last adapter
                    // position. With unlockedCount 3 and 10 items the result is 3; with
                    // unlockedCount 12 it is 9.
                    index = lessonAdapter!!.unlockedCount.coerceAtMost(lessonAdapter!!.itemCount - 1)
                }
                val lesson = lessonAdapter!!.getLessonItem(index)
                if (lesson != null) {
                    // NOT_ADD and NOT_STUDY both report "start", so tracking cannot tell whether
                    // the course still had to be added.
                    val action = when (uiStatus) {
                        CourseUIStatus.NOT_ADD -> "start"
                        CourseUIStatus.NOT_STUDY -> "start"
                        CourseUIStatus.CONTINUE_STUDY -> "continue"
                        else -> "complete"
                    }
                    doUmsAction("click_study", UmsParam("type", action), UmsParam("course_id", mCourse.id), UmsParam("lesson_id", lesson.id))
                    // 神策埋点：点击开始学习
                    SensorsTracker.track2("StartLesson", mapOf(
                        "topic_name" to mCourse.topicName?.lowercase(Locale.ROOT),
                        "level_id" to CourseFormatter.toLevelCode(mCourse.levelId ?: ""),
                        "lesson_id" to lesson.id,
                        "lesson_type" to if (isTopSelect) "situational" else "speaking"
                    ))
                }
                // The button goes through the same item-click handler, so it passes the same
                // position, unlock, premium and add-course checks as a tap on a row.
                lessonAdapter!!.getClickListener()?.onItemClick(index, null)
            }
        }

        // The request is started before the skeleton is shown below. loadCourse's onStart only
        // hides the begin-study layout, so the skeleton still covers the loading phase until the
        // request succeeds or fails.
        loadCourse()

        EventBus.getDefault().register(this)

        showSkeleton()
        // 神策埋点：出现课程列表
        SensorsTracker.track2("LessonPreviewShow", mapOf(
            "topic_name" to mCourse.topicName?.lowercase(Locale.ROOT),
            "level_id" to CourseFormatter.toLevelCode(mCourse.levelId ?: ""),
            "lesson_id" to mCourse.id,
            "lesson_type" to if (isTopSelect) "situational" else "speaking"
        ))
    }

    override fun onDestroyView() {
        // Hides the shimmer in case loading is still running when the view goes away.
        skeletonScreen?.hide()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Cached views belong to the destroyed hierarchy, so they must be dropped before
        // getViewById is used against a new view.
        clearViewCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserCourseUpdateEvent) {
        Logger2.log(this, "onMessageEvent " + event);
        // Marks the host activity's result as OK so the previous screen can tell that progress
        // changed.
        getHostActivity().setResult(Activity.RESULT_OK)

        val disposable = createUserCourseDetailObservable()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<DataWrapper<UserCourseDetailModel>>() {
                override fun onSuccess(t: DataWrapper<UserCourseDetailModel>) {
                    super.onSuccess(t)
                    // Only the user progress is reloaded. It is combined with the cached
                    // courseDetail, and refreshItems is false, so the adapter keeps its items and
                    // only gets a new unlockedCount and a redraw.
                    bindCourseDetail(CombinedCourse(courseDetail, t.data), false);
                }
            })
        addDisposable(disposable);

        // Tells other screens that the course list should reload.
        EventBus.getDefault().post(CourseListRefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CourseResultEvent) {
        Logger2.log(this, "onMessageEvent " + event);
        getHostActivity().setResult(Activity.RESULT_OK)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LessonId) {
        Logger2.log(this, "onMessageEvent " + event);

        // Stores the lesson id under the retry key before the database work starts.
        AccountModule.instance.put("learn.string.sp_speak_course_retry_lesson_id", event.lessonId)

        // Resets the lesson's stored episode to mode 1, index 0 and unfinished, and deletes only
        // its PRACTICE activities. Other activity types and the data of other lessons stay
        // untouched.
        val observable = Single.create<Boolean> { emitter ->
            val lesson = LearnDatabase.getDatabase().episodeModelDao.findByLessonId(event.lessonId)
            if (lesson != null) {
                lesson.mode = 1
                lesson.currentIndex = 0
                lesson.isFinished = false
                LearnDatabase.getDatabase().episodeModelDao.update(lesson)
            }
            val activities = LearnDatabase.getDatabase().userEpisodeDao.findActivitiesByLessonId(event.lessonId)
            activities?.filter {
                it.episodeType == EpisodeType.Enum.PRACTICE.value
            }?.forEach {
                LearnDatabase.getDatabase().userEpisodeDao.delete(it)
            }
            emitter.onSuccess(true)
        }

        observable
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.main())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    scrollToLesson(t)
                }

                private fun scrollToLesson(t: Boolean) {
                    // indexOfFirst returns -1 when no list item has this id.
                    val position = lessonAdapter?.getItems()?.indexOfFirst {
                        it?.id == event.lessonId
                    }
                    position?.let {
                        // The 200 ms delay gives the list time to lay out.
                        // findViewHolderForAdapterPosition returns null for rows that are not laid
                        // out, and in that case nothing is clicked.
                        mRvCourse.postDelayed({
                            scrollToItem(it)
                        }, 200)
                    }
                }

                private fun scrollToItem(it: Int) {
                    val vh = mRvCourse.findViewHolderForAdapterPosition(it + 1)
                    vh?.let {
                        // Clicking the row sends the lesson through onItemClick, so the retried
                        // lesson reopens with all the usual checks.
                        vh.itemView.performClick()
                    }
                }
            })
    }

    private fun loadCourse() {
        Logger2.log(this, " ModalObserver load course")
        // Both sources run in parallel and neither result is used until both succeed; if either
        // fails, the whole load goes to onError.
        val disposable = Single.zip(createCourseDetailObservable(), createUserCourseDetailObservable(),
            BiFunction<CourseDetailModel, DataWrapper<UserCourseDetailModel>, CombinedCourse> { t1, t2 ->
                val b = CombinedCourse()
                b.courseDetail = t1
                b.userCourseDetail = t2.data

                // 如果用户课程详情的单元为空，自己构建一个
                if (b.userCourseDetail != null
                    && (b.userCourseDetail!!.units == null || b.userCourseDetail!!.units!!.isEmpty())) {
                    val firstUnitId = b.courseDetail?.units?.getOrNull(0)?.id ?: ""
                    val episode = UserUnitModel(firstUnitId, false, arrayListOf(), mCourse.id)
                    LearnDatabase.getDatabase().episodeDao.insertIfAbsent(episode)
                }

                b
            })
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<CombinedCourse>() {
                override fun onSuccess(t: CombinedCourse) {
                    skeletonScreen?.hide()
                    courseDetail = t.courseDetail
                    bindCourseDetail(t)
                }

                // Shows the empty/error layout with the network error text. Its retry button calls
                // loadCourse again, which starts over with onStart.
                override fun onError(e: Throwable) {
                    skeletonScreen?.hide()
                    val title = getViewById(R.id.layout_empty_error)?.findViewById<TextView>(R.id.tv_content)
                    title?.text = RetrofitErrorHelper.toNetworkErrorModel(e).error
                    getViewById(R.id.layout_empty_error)?.findViewById<TextView>(R.id.tv_retry)?.setDebouncedClickListener {
                        loadCourse()
                    }

                    getViewById(R.id.layout_empty_error)?.visibility = View.VISIBLE
                }

                override fun onStart() {
                    super.onStart()
                    // The status is reset before each load, which hides the begin-study layout
                    // until a new result is bound.
                    uiStatus = CourseUIStatus.UNKNOWN
                    updateBeginStudyView()
                }
            })
        addDisposable(disposable)
    }

    private fun startLesson(lesson: LessonModel?) {
        lesson?.isTopSelect = isTopSelect
        // The flag is stored before the dialog is shown, so the guide appears once per user even
        // if it is dismissed; every later start opens the lesson activity directly.
        if (!UserSpHelper.getBooleanForUser("guide.bool.showed_lesson_first_enter_guide")) {
            UserSpHelper.putBooleanForUser("guide.bool.showed_lesson_first_enter_guide", true)
            LessonFirstEnterGuideDialog.newInstance(lesson, isTobCustomCourse)
                .showWithFlags(childFragmentManager, "first_enter_dialog", true, true)
        } else {
            LessonEpisodeActivity.startEpisodeChecked(getHostActivity(), lesson, isTobCustomCourse = isTobCustomCourse)
        }
    }

    fun bindCourseDetail(t: CombinedCourse, refreshItems: Boolean = true) {
        // A missing local course or any status other than PUBLISHED shows the disabled overlay.
        // The adapter and uiStatus are then left unchanged, so the begin-study layout keeps its
        // previous state.
        if (localCourse?.status != CourseStatus.PUBLISHED) {
            showDisabledView()
            return
        }

        // Only the lessons of the first unit are shown; any later units are ignored.
        val units: List<LessonModel>? = t.courseDetail?.units?.getOrNull(0).let {
            it?.lessons
        }

        // Starts at 1 and goes up by one for each CHALLENGE episode that has a user record. Two
        // lessons with recorded challenges give 3, which unlocks adapter positions 1 to 3.
        var unlockIndex = 1

        val lessonFinishList = ArrayList<LessonFinishModel>()
        units?.forEach { lesson ->
            lesson.episodes?.forEach { episode ->
                if (episode.type == EpisodeType.Enum.CHALLENGE) {
                    val activity = t.userCourseDetail?.findEpisode(episode.id)
                    activity?.let {
                        unlockIndex++
                        lesson.score = it.challenge?.activity?.score ?: 0
                    }
                }
            }
            lesson.isFinish = t.userCourseDetail?.isLessonFinish(lesson.id) ?: false
            lessonFinishList.add(LessonFinishModel(lesson.id, lesson.isFinish))
        }

        units?.forEach {
            // Every lesson receives the same list instance, holding the finish state of all
            // lessons in the unit.
            it.lessonFinishList = lessonFinishList
        }

        lessonAdapter?.let {
            it.unlockedCount = unlockIndex
            // A full rebind replaces the items; an event-driven rebind only updates the unlock
            // count on the items already shown.
            if (refreshItems) {
                it.clear()
                it.addItems(units)
            }
            it.notifyDataSetChanged()
        }

        uiStatus = t.computeUiStatus()
        updateBeginStudyView()
    }

    private fun showDisabledView() {
        (getViewById(R.id.fl_disable_view) as FrameLayout).visibility = View.VISIBLE
    }

    private fun updateBeginStudyView() {
        // The layout is made visible first so that only the UNKNOWN branch hides it. INVISIBLE
        // still keeps its space in the layout.
        mLayoutBeginStudy.visibility = View.VISIBLE
        when (uiStatus) {
            CourseUIStatus.CONTINUE_STUDY -> {
                mBtnBeginStudy.setText(R.string.learn_study_continue)
            }
            CourseUIStatus.NOT_STUDY, CourseUIStatus.NOT_ADD -> {
                mBtnBeginStudy.setText(R.string.learn_start_learning)
            }
            CourseUIStatus.UNKNOWN -> {
                mLayoutBeginStudy.visibility = View.INVISIBLE
            }
            CourseUIStatus.FINISH_STUDY -> {
                mBtnBeginStudy.setText(R.string.learn_completed)
                // Only the finished state changes the button's background and text colour.
                mBtnBeginStudy.setBackgroundColor(DrawUtils.getColor(R.color.lc_transparent))
                mBtnBeginStudy.setTextColor(DrawUtils.getColor(R.color.lc_jade))
            }
        }
    }

    private fun createCourseDetailObservable() = Single.create<CourseDetailModel> { emitter ->
        localCourse = LearnDatabase.getDatabase().courseDao.query(mCourse.id)
        var error: Exception? = null
        try {
            val call = if (isTobCustomCourse) {
                commonApi.getCustomCourseDetail(mCourse.id)
            } else {
                commonApi.getMelmeTiaDetail(mCourse.id)
            }
            // The call runs synchronously on the thread subscribed to, which is io in loadCourse.
            // A successful response replaces localCourse with the server course plus its encoded
            // payload and writes it back to the database.
            call.execute().let {
                if (it.isSuccessful) {
                    val model = it.body()
                    localCourse = model?.course?.apply {
                        this.pbString = model.pbString
                    }
                    val courseDao = LearnDatabase.getDatabase().courseDao
                    courseDao.upsert(localCourse)
                }
            }
        } catch (e: Exception) {
            // A request exception is kept only when there is no cached payload; otherwise the
            // cached copy is decoded below and the failure is hidden.
            if (localCourse?.pbString.isNullOrEmpty()) {
                error = e
            }
        }
        localCourse?.pbString?.let {
            // The payload is Base64 text; the decoded bytes are parsed into the course detail.
            val bytes = Base64.decode(it, Base64.DEFAULT)
            emitter.onSuccess(CourseDetailParser.parseCourse(bytes))
        } ?: emitter.tryOnError(error ?: Exception())
    }

    private fun createUserCourseDetailObservable() = Single.create<DataWrapper<UserCourseDetailModel>> { emitter ->
        val db = LearnDatabase.getDatabase()
        val model = db.userDao.query(mCourse.id)
        val units = db.episodeDao.findUnitsByCourseId(mCourse.id)

        var detail: UserCourseDetailModel? = null
        // Progress is built from the database only when a user course row exists, its needSync is
        // non-zero and it has stored units; otherwise the server is asked.
        if (model != null && model.needSync != 0 && units.isNotEmpty()) {
            detail = LearnDatabase.getDatabase().userDao.buildCourseDetail(mCourse.id, units)
        } else {
            this.courseStatus = if (isTobCustomCourse) {
                commonApi.getCustomCourseStatus(mCourse.id)
            } else {
                commonApi.getMelmeTiaStatus(mCourse.id)
            }
            // When the course is not owned, detail stays null. The wrapper then holds null and
            // computeUiStatus reports NOT_ADD.
            if (this.courseStatus!!.owned) {
                val userDetail = if (isTobCustomCourse) {
                    commonApi.getCustomUserCourseDetail(mCourse.id)
                } else {
                    commonApi.getSpeakUserCourseDetail(mCourse.id)
                }

                detail = userDetail.course

                // Server progress is saved locally only for courses in the learn list.
                if (this.courseStatus!!.inLearnList) {
                    db.userDao.saveCourse(mCourse, userDetail.course, mCourse.id)
                }
            }
        }

        // Progress is wrapped so that a null result can still be emitted, since a Single cannot
        // emit null directly.
        emitter.onSuccess(DataWrapper(detail))
    }

    inner class CombinedCourse(var courseDetail: CourseDetailModel? = null, var userCourseDetail: UserCourseDetailModel? = null) {
        /**
         * Compares the finished count with the course total. With 10 lessons, 4 finished gives
         * CONTINUE_STUDY and 0 gives NOT_STUDY. The equality test comes first, so a course whose
         * total is 0 reports FINISH_STUDY.
         */
        fun computeUiStatus(): CourseUIStatus {
            val model = userCourseDetail
            return if (model != null) {
                if (model.getFinishedLessonsCount() == mCourse.totalLessonsCount) {
                    // 已完成
                    CourseUIStatus.FINISH_STUDY
                } else {
                    if (model.getFinishedLessonsCount() == 0) {
                        // 未学习
                        CourseUIStatus.NOT_STUDY
                    } else {
                        // 继续学习
                        CourseUIStatus.CONTINUE_STUDY
                    }
                }
            } else {
                // 未添加课程
                CourseUIStatus.NOT_ADD
            }
        }
    }

    /**
     * onSuccess runs only when the server reports success. A false result leaves uiStatus
     * unchanged without a callback, and errors are shown as a toast by ErrorToastObserver.
     */
    private fun addCourse(onSuccess: () -> Unit) {
        val map = if (isTobCustomCourse) {
            rxApi.addCustomCourse(AddCourseRequestModel(mCourse.id))
        } else {
            rxApi.addMelmeTia(AddCourseRequestModel(mCourse.id))
        }
        // The local user course record is written on the io thread once the server reports
        // success. The status is set to NOT_STUDY on the main thread afterwards.
        val disposable = map.map { model ->
            if (model.success) {
                val db = LearnDatabase.getDatabase()
                db.userDao.insert(
                    UserCourseModel(
                        mCourse,
                        0,
                        mCourse.id,
                        System.currentTimeMillis()))
            }
            return@map model.success
        }.subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .compose(LoadingDialogTransformer(context))
            .subscribeWith(object : ErrorToastObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    if (t) {
                        uiStatus = CourseUIStatus.NOT_STUDY
                        onSuccess.invoke()
                    }
                }
            })

        addDisposable(disposable)
    }

    private fun showSkeleton() {
        // The shimmer is placed over fl_skeleton_root; both outcomes of loadCourse and
        // onDestroyView hide it.
        skeletonScreen = SkeletonShimmer.Builder().setContainer(getViewById(R.id.fl_skeleton_root) as FrameLayout)
            .setImageRes(R.drawable.skeleton_lingo_speak_detail).build()
        skeletonScreen?.show()
    }

    /**
     * Maps view ids to found views; it is filled by getViewById and emptied by clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up in the fragment's current view and caches it.
     * Returns null when the fragment has no view or the id is not found, and null results are not
     * cached, so such lookups run again each time.
     */
    fun getViewById(id: Int): View? {
        return viewCache[id] ?: let {
            val view = view
            view?.findViewById<View>(id)?.run {
                viewCache[id] = this
                this
            }
        }
    }
}

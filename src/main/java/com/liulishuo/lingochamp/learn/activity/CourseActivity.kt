/*
 * Shows one course, starting either from a full CourseModel in the extras or from a course id
 * alone. With a model, CourseFragment is shown at once. With only an id, the course is read from
 * the local course table or, on a miss, fetched from the server and cached, on an IO thread; it is
 * then put into the intent extras before the fragment is shown. initView shows a skeleton
 * placeholder and then calls requestData, and load errors appear on the status layout, whose retry
 * runs requestData again. With neither a model nor an id, the activity finishes.
 */
package com.liulishuo.lingochamp.learn.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import api.ApiManager
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.CourseFragment
import com.liulishuo.lingochamp.learn.model.course.CourseDetailResponseModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.addToActivity
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.NavigationView
import com.liulishuo.ui.widget.SkeletonShimmer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.build.RxSchedulers

class CourseActivity : BaseActivity() {

    /**
     * Built and shown in initView, then hidden once a course loaded by id arrives; it is read-only
     * from outside.
     */
    var skeletonHelper: SkeletonShimmer? = null
        private set

    companion object {
        fun startCourse(context: Context, courseId: String, isTobCustomCourse: Boolean = false) {

            val intent = Intent(context, CourseActivity::class.java)
            intent.putExtra("EXTRA_COURSE_ID", courseId)
            intent.putExtra("is_tob_custom_course", isTobCustomCourse)
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The target is typed Any?: only a BaseActivity or BaseFragment launches the screen, and
         * any other value, including null, is ignored. No course id is added, so a null model
         * leaves requestData with nothing to load and the activity finishes.
         */
        fun launchCourse(activity: Any?, model: CourseModel? = null, isTutorial: Boolean = false,
                         isTopSelect: Boolean = false, category: String? = "", level: String? = "", isTobCustomCourse: Boolean = false) {

            val bundle = Bundle()
            bundle.putParcelable("course", model)
            bundle.putBoolean("is_tutorial", isTutorial)
            bundle.putBoolean("is_top_select", isTopSelect)
            bundle.putString("category", category)
            bundle.putString("level", level)
            bundle.putBoolean("is_tob_custom_course", isTobCustomCourse)

            when (activity) {
                is BaseActivity -> activity.launchActivity(CourseActivity::class.java, bundle)
                is BaseFragment -> activity.startActivityWithBundle(CourseActivity::class.java, bundle)
            }
        }

        /**
         * Runs on the calling thread and makes blocking execute() calls, so it must stay off the
         * main thread; exceptions thrown here, such as network failures, reach the subscriber's
         * onError through Single.create.
         */
        private fun loadCourseModel(courseId: String, isTobCustomCourse: Boolean, emitter: SingleEmitter<CourseModel>) {
            val db = LearnDatabase.getDatabase()
            val mcourse = db.userCourseDao.query(courseId)

            var course: CourseModel? = mcourse

            // not cached yet: fetch the detail from the server and store it
            if (course == null) {
                // The tob flag picks the custom course detail endpoint; otherwise
                // getMelmeTiaDetail is called.
                val response:CourseDetailResponseModel? = if (isTobCustomCourse){
                    ApiManager.getApiClient()
                        .createServiceWithType(LearnApi::class.java, ApiExecutionType.CommonType)
                        .getCustomCourseDetail(courseId).execute().body()
                }else{

                    ApiManager.getApiClient()
                        .createServiceWithType(LearnApi::class.java, ApiExecutionType.CommonType)
                        .getMelmeTiaDetail(courseId).execute().body()
                }
                // A fetched course is kept only when both the response and its course exist, and
                // pbString from the response is copied onto it before it is cached, so the stored
                // row carries it.
                course = response?.course
                if (response != null && course != null) {
                    course.pbString = response.pbString
                } else {
                    course = null
                }
                if (course != null) db.userCourseDao.insertAndReturnId(course)
            }

            if (course == null) {
                // tryOnError does not throw if the subscriber has already been disposed.
                emitter.tryOnError(IllegalArgumentException("empty course model"))
            } else {
                // pbString is cleared on the emitted model after the insert above, so callers
                // never receive it; this holds for courses read from the cache too.
                course.pbString = null
                emitter.onSuccess(course)
            }
        }
    }

    private fun requestData() {
        val extra = intent.extras
        val model = extra?.getParcelable<CourseModel>("course")
        val courseId = intent.getStringExtra("EXTRA_COURSE_ID")
        val isTobCustomCourse = intent.getBooleanExtra("is_tob_custom_course",false)

        // A model passed in by launchCourse takes priority over an id, and the fragment gets the
        // extras as they are.
        if (model != null) {
            replaceFragment(CourseFragment.newInstance(intent.extras), false)
        } else if (courseId != null) {
            // The course is loaded on IO and delivered on the UI thread, and the subscription is
            // registered with the activity through addToActivity.
            Single.create<CourseModel> {
                loadCourseModel(courseId,isTobCustomCourse, it)
            }.subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.ui())
                    .subscribeWith(object : ErrorToastObserver<CourseModel>() {
                        override fun onSuccess(t: CourseModel) {
                            super.onSuccess(t)
                            // The loaded model goes into the intent under "course", the same key
                            // the model branch reads, so the fragment receives the same extras
                            // either way.
                            val b = intent.extras ?: Bundle()
                            b.putParcelable("course", t)
                            intent.putExtras(b)
                            (skeletonHelper)?.hide()
                            findViewById<CommonStatusLayout>(R.id.status_layout).setFullStateVisible(false)
                            findViewById<NavigationView>(R.id.navigation_view)?.visibility = View.INVISIBLE
                            replaceFragment(CourseFragment.newInstance(intent.extras), false, null, 0, 0)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The status layout shows the error, and its retry callback, set in
                            // initView, runs requestData again.
                            findViewById<CommonStatusLayout>(R.id.status_layout).showThrowable(e)
                        }
                    })
                    .addToActivity(this@CourseActivity)
        } else {
            finish()
        }
    }

    override val layoutId: Int
        get() = R.layout.learn_activity_course

    override val rootViewId: Int
        get() = R.id.cl_contnet_root

    override fun initView() {
        super.initView()
        findViewById<NavigationView>(R.id.navigation_view)
                .configureWithoutLeftIcon("", { onNavigationClick(it) })
        // The skeleton is shown before requestData runs, so a placeholder covers the screen while
        // a course loads by id.
        skeletonHelper = SkeletonShimmer
                .Builder()
                .setImageRes(R.drawable.skeleton_lingo_speak_detail)
                .setContainer(findViewById(R.id.fl_skeleton_root))
                .build()
        skeletonHelper?.show()
        // Retry reruns the whole request, including the cache lookup, with the same intent extras.
        findViewById<CommonStatusLayout>(R.id.status_layout)?.retryCallback = { requestData() }
        requestData()
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

}

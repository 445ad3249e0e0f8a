/*
 * Shows a learning record screen whose fragment is chosen by the "type" extra. initData reads the
 * type and reruns initView on each premium update. initView sets up the close-only navigation bar,
 * shows the fragment and re-picks it whenever premium state emits, which changes the premium case.
 */
package com.liulishuo.lingochamp.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.build.AppContextHolder
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.disposeOnDestroy
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.fragment.NoPCInterestFragment
import com.liulishuo.ui.fragment.BaseActivity
import kotlinx.android.synthetic.main.activity_study_record.*
import plugin.PluginRegistry

class StudyRecordActivity : BaseActivity() {

    companion object Launcher {
        fun launch(context: Context, type: String) {
            val intent = Intent(context, StudyRecordActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    enum class CourseType {
        PremiumCourse,
        PremiumCourseNoInterest,
        DubbingCourse,
        SpeakingCourse,
        BusinessEnglish
    }

    /**
     * Assigned in initData; initView reads it, so initData must run before initView.
     */
    private lateinit var type: String

    override val layoutId: Int
        get() = R.layout.activity_study_record

    override val rootViewId: Int
        get() = R.id.fl_container


    override fun initData(savedInstanceState: Bundle?, persistentState: Bundle?) {
        super.initData(savedInstanceState, persistentState)

        // A missing extra or null intent falls back to "premium_course".
        type = intent?.getStringExtra("type") ?: "premium_course"

        initUmsContext("me", "study_record")

        PremiumInterestHelper.getPremiumUpdateSubject().subscribe {
            initView()
        }.disposeOnDestroy(this)
    }

    override fun initView() {
        super.initView()
        nv_study_pr.configureWithoutLeftIcon(AppContextHolder.getString(R.string.learn_record), null,
            rightClickListener = android.view.View.OnClickListener { finish() },
            rightBtnRes = R.drawable.ic_nav_close_black, hasLeftButton = false)

        showCourseFragment(type)

        PremiumInterestHelper.getPremiumStateSubject().subscribe {
            showCourseFragment(type)
        }.disposeOnDestroy(this)
    }

    /**
     * "premium_course" gives the PC fragment when any premium interest exists, else
     * NoPCInterestFragment; "video_course" gives the video fragment; each speak type is passed
     * unchanged to getLearnFragment. Any other string replaces nothing.
     */
    private fun showCourseFragment(type: String) {
        when (type) {
            "premium_course" -> {
                if (PremiumInterestHelper.hasAnyInterest()) {
                    replaceFragment(PluginRegistry.getPc().getPcFragment(), false)
                } else {
                    replaceFragment(NoPCInterestFragment.newInstance(), false)
                }
            }

            "video_course" -> {
                replaceFragment(PluginRegistry.getVideoCourse().getVideoCourseFragment("study_record"), false)
            }

            "speak_course", "speak_course_top_select" -> {
                replaceFragment(PluginRegistry.getLearn().getLearnFragment("study_record", type), false)
            }

            "speak_course_tob_custom" -> {
                replaceFragment(PluginRegistry.getLearn().getLearnFragment("study_record", type), false)
            }
        }
    }
}

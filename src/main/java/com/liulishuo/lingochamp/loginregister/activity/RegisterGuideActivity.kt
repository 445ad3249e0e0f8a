/*
 * Runs the registration guide as three fragments shown one after another: user info, level choice
 * and study plan. It tracks the current step so the toolbar title and back button match. Fragments
 * report themselves through onFragmentChanged, which sets currentStep and refreshes the
 * navigation. The step is saved in the instance state and read back in onCreate.
 */
package com.liulishuo.lingochamp.loginregister.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import logging.Logger2
import com.liulishuo.lingochamp.loginregister.R
import com.liulishuo.lingochamp.loginregister.fragment.ChooseLevelFragment
import com.liulishuo.lingochamp.loginregister.fragment.StudyPlanFragment
import com.liulishuo.lingochamp.loginregister.fragment.UserInfoFragment
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment

/**
 * 注册引导的三步流程
 */
class RegisterGuideActivity: BaseActivity() {

    private var currentStep = 1

    /**
     * Step 1 gets the user info title and no back button, and step 2 gets the level title. Any
     * other value, including 3, gets the study plan title, and both of these show the back button.
     */
    private fun updateNavigation(step: Int) {
        val title = when(step) {
            1 -> R.string.login_title_update_userinfo
            2 -> R.string.login_title_choose_level
            else -> R.string.login_title_study_plan
        }
        val backVisible = step != 1
        initNavigation(title, null, backVisible)
    }

    //展示第一个fragment
    private fun showFirstFragment() {
        replaceFragment(UserInfoFragment.newInstance(), false)
    }

    fun onFragmentChanged(fragment: BaseFragment) {
        // Any fragment other than the first two counts as step 3.
        currentStep = when (fragment) {
            is UserInfoFragment -> 1
            is ChooseLevelFragment -> 2
            else -> 3
        }
        updateNavigation(currentStep)
    }

    override val layoutId: Int
        get() = R.layout.login_activity_register_guide

    override fun initView() {
        super.initView()

        Logger2.log(this,"RegisterGuideActivity initView $layoutId")
    }

    //展示第二个界面
    fun showChooseLevelFragment() {
        replaceFragment(ChooseLevelFragment.newInstance())
    }

    //展示第三个界面
    fun showStudyPlanFragment() {
        replaceFragment(StudyPlanFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start adds the first fragment. After recreation the framework restores the
        // fragments, so only the step and navigation are rebuilt, and the step falls back to 1 if
        // the key is missing.
        if (savedInstanceState == null) {
            showFirstFragment()
        } else {
            currentStep = savedInstanceState.getInt("current_step", currentStep)
            updateNavigation(currentStep)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        outState?.apply {
            putInt("current_step",currentStep)
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    companion object {
        /**
         * 启动注册引导页面
         */
        fun launch(from: Activity?) {
            from?.apply {
                startActivity(Intent(from,RegisterGuideActivity::class.java))
            }
        }
    }
}

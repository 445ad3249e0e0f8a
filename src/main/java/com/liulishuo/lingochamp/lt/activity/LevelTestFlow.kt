package com.liulishuo.lingochamp.lt.activity

import android.content.Context
import api.ApiManager
import app.build.RxSchedulers
import app.pt.ActivityMapper
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.BaseDownloadDialog
import com.liulishuo.lingochamp.exercise.base.util.DefaultActivityDataMapper
import com.liulishuo.lingochamp.exercise.base.util.ExerciseType
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseActivity
import service.LevelTestPartQuery
import test.cache.TestActivityCache

/**
 * The start of one level-test part: loads the part's exercises from the server, downloads their
 * media, then hands the part to the host. Part 2 continues from the part-1 results kept in the
 * level's cache.
 */
class LevelTestFlow private constructor(context: Context) :
    BaseDownloadDialog(context, R.style.Theme_AppCompat_Light_Dialog_MatchWidth_NoDim) {

    interface LevelFlowListener {
        fun onQuitForStart()

        fun onStart(partIndex: Int, levelTest: LevelTest)
    }

    fun attach(activity: BaseActivity) {
        umsListener = activity
    }

    fun start(
        levelIndex: Int,
        part: Int,
        cache: TestActivityCache,
        dispatchListener: LevelTestView,
        listener: LevelFlowListener
    ) {
        if (part != 1) {
            dispatchListener.testActivities = cache.testActivities
        }
        var levelTest: LevelTest? = null
        val content = ApiManager.getApiClient()
            .createServiceWithType(LevelTestPartQuery::class.java, ApiExecutionType.RxJava2)
            .queryPart(levelIndex, part)
            .subscribeOn(RxSchedulers.io())
            .map { model ->
                val activities = ActivityMapper.toActivities(model.activities).mapNotNull {
                    DefaultActivityDataMapper.instance.map(it, ExerciseType.LT, null)
                }
                levelTest = LevelTest(model.id, activities, ArrayList())
                activities.flatMap { it.assets }.distinct()
            }
        fetchSingle(content, object : FetchListener {
            override fun onSuccess() {
                // A part without media finishes its download at once on the worker thread; the
                // host shows the part on the main thread.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    levelTest?.let { listener.onStart(part, it) }
                }
            }

            override fun onFailure(s: String) {
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    listener.onQuitForStart()
                }
            }
        })
    }

    companion object {
        fun create(context: Context): LevelTestFlow = LevelTestFlow(context)
    }
}

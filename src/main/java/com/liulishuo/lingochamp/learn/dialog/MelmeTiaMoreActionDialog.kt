/*
 * Builds the action sheet for a speaking course. Depending on source, it offers delete and/or
 * report. It adds the course id to the tracking map when the dialog is created and routes deletion
 * through a confirmation dialog to the learn plugin. Delete results come back to updateMyCourse,
 * which broadcasts CourseDeletedEvent and shows a toast. Both actions track with mUmsMap, which
 * gets its course_id entry only once onCreate has run.
 */
package com.liulishuo.lingochamp.learn.dialog

import analytics.UmsTracker
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.build.AppContextHolder
import toast.ToastHelper
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.dialog.DialogActionModel
import com.liulishuo.ui.dialog.MoreActionDialog
import com.liulishuo.ui.utils.showWithContext
import course.model.CourseDeletedEvent
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry

/**
 * 口语课程更多操作弹窗
 */
class MelmeTiaMoreActionDialog(
    private val mContext: Context,
    umsMap: HashMap<String, String>,
    var courseId: String,
    var courseRevoked: Boolean,
    var source: MoreSource = MoreSource.UNKNOWN,
    var isTobCustomCourse: Boolean = false
) : MoreActionDialog(mContext) {

    /**
     * Copied from the caller's map, so adding course_id here leaves the passed-in map unchanged.
     */
    private val mUmsMap = HashMap<String, String>().apply { putAll(umsMap) }

    /**
     * Only LEARN_SPEAK and LEARN_COURSE_DETAIL get course_id; other sources track with the
     * caller's keys alone.
     */
    private fun addCourseAndPositionParam() {
        when (source) {
            MoreSource.LEARN_SPEAK -> mUmsMap["course_id"] = courseId
            MoreSource.LEARN_COURSE_DETAIL -> mUmsMap["course_id"] = courseId
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Dismisses the sheet first, then opens the confirmation dialog from deleteAction.
     */
    private fun buildMoreDelete(): DialogActionModel {
        return DialogActionModel(
            R.drawable.ic_vc_delete,
            null,
            AppContextHolder.getString(R.string.vc_delete),
            {
                dismiss()
                deleteAction()
            }
        )
    }

    /**
     * Tracks the click and opens the report screen with the same source and parameter map.
     */
    private fun buildMoreReport(): DialogActionModel {
        return DialogActionModel(
            R.drawable.ic_vc_report,
            null,
            AppContextHolder.getString(R.string.vc_report),
            {
                dismiss()
                UmsTracker.trackEvent("click_report", mUmsMap)
                MoreReportActivity.launch(context, source, mUmsMap)
            }
        )
    }

    private fun deleteAction() {
        // The confirm action sits on the negative button and cancel on the positive one. Only
        // LEARN_SPEAK removes anything: a custom tob course goes through uploadLearnRecord and any
        // other through deleteLearningCourse, and both report back to updateMyCourse. The
        // click_delete event is tracked at once, for every source, before any result arrives.
        val dialog = AlertDialog.Builder(mContext)
            .setTitle(R.string.center_tips)
            .setMessage(R.string.course_delete_title)
            .setNegativeButton(R.string.center_confirm) { d, i ->
                when (source) {
                    MoreSource.LEARN_SPEAK -> {
                        if (isTobCustomCourse) {
                            PluginRegistry.getLearn().uploadLearnRecord(context, courseId) { _, e ->
                                updateMyCourse(e)
                            }
                        } else {
                            PluginRegistry.getLearn().deleteLearningCourse(context, courseId) { _, e ->
                                updateMyCourse(e)
                            }
                        }
                    }
                    else -> {
                    }
                }
                dismiss()
                UmsTracker.trackEvent("click_delete", mUmsMap)
            }
            .setPositiveButton(R.string.center_cancel) { _, _ -> dismiss() }
            .create()
        dialog.showWithContext(mContext)
    }

    /**
     * A null error means success: listeners get CourseDeletedEvent and progress for courseId is
     * recorded before the toast; any error only shows the failure toast.
     */
    private fun updateMyCourse(e: Throwable?) {
        if (e == null) {
            EventBus.getDefault().post(CourseDeletedEvent())
            PluginRegistry.getLearn().recordLearnProgress(courseId)
            ToastHelper.show(context, R.string.course_delete_toast)
        } else {
            ToastHelper.show(context, R.string.course_delete_failed)
        }
    }

    /**
     * LEARN_SPEAK always offers delete and adds report only when the course isn't revoked;
     * LEARN_COURSE_DETAIL offers report only; any other source yields an empty list.
     */
    override fun getActionList(): ArrayList<DialogActionModel> {
        val actionList = ArrayList<DialogActionModel>()
        when (source) {
            MoreSource.LEARN_SPEAK -> {
                actionList.apply {
                    add(buildMoreDelete())
                    if (!courseRevoked) {
                        add(buildMoreReport())
                    }
                }
            }
            MoreSource.LEARN_COURSE_DETAIL -> {
                actionList.add(buildMoreReport())
            }
            else -> {
            }
        }

        return actionList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addCourseAndPositionParam()
    }
}

/*
 * A "more actions" popup for video course screens: it builds share, report and delete entries from
 * the screen that opened it (source) and from the state of the course or work, and it handles
 * their clicks. It copies the tracking map when it is constructed. In onCreate it adds course and
 * position keys to that copy, so every later click tracks them. Delete opens a confirmation alert,
 * then removes a learn record or a video work on the server, or a local record for a failed
 * upload, and then posts an EventBus event and a toast. Assign videoCourseModel and
 * mVideoWorkModel before getActionList runs, because their states decide which entries appear.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.build.AppContextHolder
import app.build.RxSchedulers
import analytics.SensorsTracker
import analytics.UmsTracker
import toast.ToastHelper
import com.liulishuo.center.model.SocialShareCampaign
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.utils.VideoShareUtil
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.ui.dialog.DialogActionModel
import com.liulishuo.ui.dialog.MoreActionDialog
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.utils.showWithContext
import com.liulishuo.video_course.VideoWorkInfoModel
import com.liulishuo.video_course.content.State
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import course.model.CourseDeletedEvent
import course.model.UploadWorkDeletedEvent
import course.model.VideoWorkId
import io.reactivex.Completable
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * mContext is used to launch share, to open the report screen and to show the delete alert.
 * courseId is the id sent to every share, report and delete call.
 */
class VideoCourseMoreActionDialog(private val mContext: Context,
                                  umsMap: HashMap<String, String>,
                                  var courseId: String,
                                  var source: MoreSource = MoreSource.UNKNOWN,
                                  var socialSource: SocialShareSource = SocialShareSource.UNKNOWN)
        : MoreActionDialog(mContext) {

    /**
     * This is a separate copy, so the keys written by addCourseAndPositionParam never reach the
     * caller's map.
     */
    private var mUmsMap: HashMap<String, String> = HashMap()
    /**
     * Only its state is read, and only for the LEARN_VIDEO source.
     */
    var videoCourseModel: VideoCourseItemModel? = null
    /**
     * Supplies the work state, the share payload, video_work_id, the upload id and the course info
     * id used by deletes.
     */
    var mVideoWorkModel: VideoWorkInfoModel? = null

    init {
        mUmsMap.putAll(umsMap)
    }

    /**
     * The entry order depends on source. For LEARN_VIDEO in a normal state, delete is added first,
     * share is then inserted at index 0 and report is appended, giving [share, delete, report]. If
     * the state is DISCARD or REVOKE, the list is just [delete].
     */
    override fun getActionList(): ArrayList<DialogActionModel> {
        val list = ArrayList<DialogActionModel>()
        val state = videoCourseModel?.state
        // Any source not listed here gives an empty list.
        when (source) {
            MoreSource.VC_LIBRARY -> {
                list.add(buildMoreCourseShare())
                list.add(buildMoreReport())
            }
            MoreSource.VC_COURSE_DETAIL -> {
                list.add(buildMoreCourseShare())
                list.add(buildMoreReport())
            }
            MoreSource.VC_COURSE_PROCESS -> {
                list.add(buildMoreReport())
            }
            MoreSource.LEARN_VIDEO -> {
                list.add(buildMoreDelete())
                // A null model gives a null state, which passes this check, so share and report
                // are still offered.
                if (state != State.DISCARD_STATE && state != State.REVOKE_STATE) {
                    list.add(0, buildMoreCourseShare())
                    list.add(buildMoreReport())
                }
            }
            MoreSource.VC_WORK -> {
                val workState = mVideoWorkModel?.videoCourseInfo?.state
                // Here the state is a string and is compared against enum names. A null state also
                // passes this check.
                if (workState != State.DISCARD_STATE.name && workState != State.REVOKE_STATE.name) {
                    // The share entry needs a work model, so with no model only delete is shown.
                    mVideoWorkModel?.let { workModel ->
                        list.add(DialogActionModel(R.drawable.ic_vc_share, actionTitle = AppContextHolder.getString(R.string.vc_share), clickListener = {
                            dismiss()
                            UmsTracker.instance.trackAction("click_share", mUmsMap)
                            VideoShareUtil.shareUnpublishedWork(mContext, workModel, false,
                                    mUmsMap, null, null, socialSource.model)
                        }))
                    }
                }
                // Delete is added whatever the state, after share when share is present.
                list.add(buildMoreDelete())
            }
            MoreSource.VC_WORK_UPLOAD_FAILED -> {
                list.add(buildMoreDelete())
                list.add(buildMoreReport())
            }
            else -> {}
        }

        return list
    }

    /**
     * Shares the course by courseId, not the work model, unlike the VC_WORK share entry.
     */
    private fun buildMoreCourseShare(): DialogActionModel {
        return DialogActionModel(R.drawable.ic_vc_share, actionTitle = AppContextHolder.getString(R.string.vc_share), clickListener = {
            dismiss()
            UmsTracker.instance.trackAction("click_share", mUmsMap)
            VideoShareUtil.shareVideoCourse(mContext, courseId, false, mUmsMap, shareSourceModel = socialSource.model)
        })
    }

    /**
     * Passes source on, so the report screen gets the screen this popup was opened from.
     */
    private fun buildMoreReport(): DialogActionModel {
        return DialogActionModel(R.drawable.ic_vc_report, actionTitle = AppContextHolder.getString(R.string.vc_report), clickListener = {
            dismiss()
            UmsTracker.instance.trackAction("click_report", mUmsMap)
            MoreReportActivity.launch(mContext, source, mUmsMap)
        })
    }

    /**
     * Closes this popup before the confirmation alert opens.
     */
    private fun buildMoreDelete(): DialogActionModel {
        return DialogActionModel(R.drawable.ic_vc_delete, actionTitle = AppContextHolder.getString(R.string.vc_delete), clickListener = {
            dismiss()
            deleteAction()
        })
    }

    /**
     * For VC_WORK, video_work_id is stored as an empty string when there is no work id. Sources
     * not listed add no keys.
     */
    private fun addCourseAndPositionParam() {
        when (source) {
            MoreSource.VC_COURSE_DETAIL -> {
                mUmsMap["course_id"] = courseId
                mUmsMap["position"] = "detail"
            }
            MoreSource.VC_COURSE_PROCESS -> {
                mUmsMap["course_id"] = courseId
                mUmsMap["position"] = "process"
            }
            MoreSource.VC_WORK -> {
                mUmsMap["course_id"] = courseId
                mUmsMap["video_work_id"] = mVideoWorkModel?.videoWork?.id ?: ""
            }
            MoreSource.VC_WORK_UPLOAD_FAILED -> {
                mUmsMap["course_id"] = courseId
                mUmsMap["position"] = "video_work"
                mUmsMap["page_name"] = "lingovideo"
                mUmsMap["category"] = "lingovideo"
            }
            else -> {}
        }
        // This runs for every source, not only the share ones. It always sends the popup style and
        // the report campaign.
        SensorsTracker.track2("ShareClick", mapOf(
                "share_source" to socialSource.name,
                "share_style" to "popup",
                "share_campaign" to SocialShareCampaign.Lingovideo_report.value
        ))
    }

    /**
     * Tracking keys are added here, so they are in mUmsMap before any action can be clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addCourseAndPositionParam()
    }

    /**
     * The confirm action is wired to the negative button and cancel to the positive one. Only the
     * confirm path runs a delete.
     */
    private fun deleteAction() {
        AlertDialog.Builder(mContext)
                .setTitle(R.string.center_tips)
                .setMessage(R.string.course_delete_title)
                .setNegativeButton(R.string.center_confirm) { dialog, which ->
                    when (source) {
                        MoreSource.LEARN_VIDEO -> {
                            // The server delete runs while the loading transformer is active. The
                            // callback gets either a response or an error.
                            VideoCourseApi.IMPL.deleteLearnRecord(courseId)
                                    .observeOn(RxSchedulers.io())
                                    .compose(LoadingDialogTransformer(context))
                                    .subscribe { _: BaseResponseModel?, error: Throwable? ->
                                        if (error == null) {
                                            // Listeners are told the learn record is gone, but
                                            // only after the server reports success.
                                            EventBus.getDefault().post(CourseDeletedEvent())
                                            ToastHelper.instance.show(context, R.string.course_delete_toast)
                                        } else {
                                            ToastHelper.instance.show(context, R.string.course_delete_failed)
                                        }

                                    }
                        }
                        MoreSource.VC_WORK_UPLOAD_FAILED -> {
                            // The database lookup and delete run on the async scheduler. Both the
                            // result toast and the event come back on main.
                            Completable.create {
                                // Uses 0 as the upload id when there is no work model. A lookup
                                // that finds nothing skips the delete.
                                VideoCourseDB.getDatabase().sentenceRecordDao.findById(mVideoWorkModel?.videoWork?.uploadWorkId ?: 0L)?.let { report ->
                                    VideoCourseDB.getDatabase().sentenceRecordDao.delete(report)
                                }
                                // It completes even when no record is found, so the success toast
                                // still shows.
                                it.onComplete()
                            }
                                    .subscribeOn(RxSchedulers.async())
                                    .observeOn(RxSchedulers.main())
                                    .subscribe({
                                        ToastHelper.instance.show(context, R.string.course_delete_toast)
                                        EventBus.getDefault().post(UploadWorkDeletedEvent())
                                    }, {
                                        ToastHelper.instance.show(context, R.string.course_delete_failed)
                                        VideoCourseLogger.error(TAG, it, "Delete upload video failed")
                                    })
                        }
                        MoreSource.VC_WORK -> {
                            // The server delete is keyed by courseId. The course info id below
                            // comes from the work model.
                            VideoCourseApi.IMPL.deleteVideoWork(courseId)
                                    .map {
                                        // map runs only after the server call succeeds, so local
                                        // rows stay if the server delete fails.
                                        val videoCourseId = mVideoWorkModel?.videoCourseInfo?.id
                                        if (videoCourseId != null) {
                                            // Removes the local upload and matric rows for the
                                            // deleted work's course. They are skipped when the
                                            // model has no course info id.
                                            VideoCourseDB.getDatabase().uploadDao.deleteByCourseId(videoCourseId)
                                            VideoCourseDB.getDatabase().matricDao.deleteByCourseId(videoCourseId)
                                        }
                                        // The response is passed on unchanged, so the subscriber
                                        // still gets it.
                                        return@map it
                                    }
                                    .observeOn(RxSchedulers.io())
                                    .compose(LoadingDialogTransformer(context))
                                    .subscribe({ _: BaseResponseModel?, error: Throwable? ->
                                        if (error == null) {
                                            // The event carries courseId, the same id used for the
                                            // server delete.
                                            EventBus.getDefault().post(VideoWorkId(courseId))
                                            ToastHelper.instance.show(context, R.string.course_delete_toast)
                                        } else {
                                            ToastHelper.instance.show(context, R.string.course_delete_failed)
                                        }
                                    })
                        }
                        else -> {}
                    }

                    // These lines run right after the request is subscribed, without waiting for
                    // its result. They also run for sources with no delete branch.
                    dismiss()
                    UmsTracker.instance.trackAction("click_delete", mUmsMap)
                    // Reports the alert button click to the Sensors auto-tracking helper.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setPositiveButton(R.string.center_cancel) { dialog, which ->
                    dismiss()
                    // Cancel dismisses this popup as well as the alert.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .create()
                .showWithContext(mContext)
    }

    companion object {
        /**
         * Log tag passed to VideoCourseLogger.error when deleting a failed upload goes wrong.
         */
        const val TAG = "VideoCourseMoreActionDialog"
    }
}

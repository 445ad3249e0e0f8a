/*
 * Implements IVideoCoursePlugin by routing each request to a video-course screen, a share dialog
 * or the course database. Navigation methods pass their arguments on to the activities' companion
 * launch helpers. The two work methods build a VideoCourseMoreActionDialog, set its
 * mVideoWorkModel and then show it with showWithContext. logout and getVideoReports both go
 * through VideoCourseDB, and the class keeps no state of its own.
 */
package com.liulishuo.lingochamp.videocourse

import android.content.Context
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.plugin.iml.IVideoCoursePlugin
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.UserVideoWorkActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCoursePublishActivity
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.fragment.VideoRecordManagerFragment
import com.liulishuo.lingochamp.videocourse.utils.VideoShareUtil
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseMoreActionDialog
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.utils.showWithContext
import com.liulishuo.video_course.UserVideoWorkResponseModel
import com.liulishuo.video_course.VideoWorkInfoModel

class VideoCoursePlugin : IVideoCoursePlugin {
    /**
     * Sends the tab request through startAllVideoCourse, so the tab and direct entry share one
     * launch path.
     */
    override fun showVideoCourseTab(context: Context, fromStudyPlan: Boolean) {
        startAllVideoCourse(context, fromStudyPlan)
    }

    /**
     * Builds the fragment with VideoRecordManagerFragment.newInstance, passing the caller's from
     * tag.
     */
    override fun getVideoCourseFragment(from: String) = VideoRecordManagerFragment.newInstance(from)

    /**
     * The safe cast turns any context that is not a BaseActivity into null before it reaches
     * launchWithId.
     */
    override fun openVideoCourse(context: Context, courseId: String, umsMap: HashMap<String, String>) {
        // Every course opened through the plugin skips the detail view and carries the bulk-add
        // share source, whatever the caller.
        // (no openCourse exists: the dubbing screen fetches the course by id, as launchFrom 0)
        VideoCourseProcessActivity.launchWithId(context as? BaseActivity, courseId, 0)
    }

    /**
     * Not part of the interface; it is public so callers holding the plugin can open the full
     * course list directly.
     */
    fun startAllVideoCourse(context: Context, fromStudyPlan: Boolean) {
        AllVideoCourseActivity.launch(context, fromStudyPlan)
    }

    /**
     * Forwards all seven arguments unchanged to the publish screen.
     */
    override fun openVideoWork(activity: BaseActivity?, workVideo: VideoWorkInfoModel, fromSource: String?, title: String?, summary: String?, category: String, levelId: String) {
        VideoCoursePublishActivity.launchWithWork(activity, workVideo, fromSource, title, summary, category, levelId)
    }

    override fun shareVideoWork(context: Context, umsMap: HashMap<String, String>, model: VideoWorkInfoModel) {
        // This dialog is keyed by the course id with the upload-failed source, while
        // submitVideoWork keys by the work id.
        val shareDialog = VideoCourseMoreActionDialog(context, umsMap, model.videoCourseInfo.id, MoreSource.VC_WORK_UPLOAD_FAILED)
        // Assigned after construction and before showWithContext, so the model is in place when
        // the dialog appears.
        shareDialog.mVideoWorkModel = model
        shareDialog.showWithContext(context)
    }

    override fun submitVideoWork(context: Context, umsMap: HashMap<String, String>, model: VideoWorkInfoModel) {
        // Keyed by videoWork.id with the VC_WORK source and an explicit social share source.
        val shareDialog = VideoCourseMoreActionDialog(context, umsMap, model.videoWork.id, MoreSource.VC_WORK, socialSource = SocialShareSource.LINGOVIDEO_VIDEO_WORK)
        shareDialog.mVideoWorkModel = model
        shareDialog.showWithContext(context)
    }

    override fun openVideoCourseDetail(context: Context?, videoId: String, fromSource: String?, category: String?, level: String?) {
        VideoCourseMainActivity.launch(context, videoId, fromSource, category, level)
    }

    override fun logout() {
        // Closes the course database on logout; later calls such as getVideoReports reach it again
        // through VideoCourseDB.getDatabase().
        VideoCourseDB.close()
    }

    override fun getVideoReports(): List<VideoCourseReportModel> {
        // A null result from getAllReports becomes an empty list, so callers always get a non-null
        // list.
        return VideoCourseDB.getDatabase().sentenceRecordDao.getAllReports() ?: listOf()
    }

    override fun openVideoFeedback(context: Context, videoWorkId: String) {
        VideoCoursePublishActivity.launchWithVideoWorkId(context, videoWorkId)
    }

    override fun openVideoWorkResult(activity: BaseActivity, responseModel: UserVideoWorkResponseModel?, fromSource: String) {
        UserVideoWorkActivity.launch(activity, responseModel, fromSource)
    }
}

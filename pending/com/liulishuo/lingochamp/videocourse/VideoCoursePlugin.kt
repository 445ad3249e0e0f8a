package com.liulishuo.lingochamp.videocourse

import android.content.Context
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.plugin.iml.IVideoCoursePlugin
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.UserVideoWorkActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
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
    override fun showVideoCourseTab(context: Context, fromStudyPlan: Boolean) {
        startAllVideoCourse(context, fromStudyPlan)
    }

    override fun getVideoCourseFragment(from: String) = VideoRecordManagerFragment.newInstance(from)

    override fun openVideoCourse(context: Context, courseId: String, umsMap: HashMap<String, String>) {
        // Every course opened through the plugin skips the detail view and carries the bulk-add
        // share source, whatever the caller.
        VideoShareUtil.openCourse(
            context = context,
            videoId = courseId,
            isOpenDetail = false,
            umsMap = umsMap,
            source = SocialShareSource.LINGOVIDEO_BULK_ADD.model
        )
    }

    fun startAllVideoCourse(context: Context, fromStudyPlan: Boolean) {
        AllVideoCourseActivity.launch(context, fromStudyPlan)
    }

    override fun openVideoWork(activity: BaseActivity?, workVideo: VideoWorkInfoModel, fromSource: String?, title: String?, summary: String?, category: String, levelId: String) {
        VideoCoursePublishActivity.launcher.launch(activity, workVideo, fromSource, title, summary, category, levelId)
    }

    override fun shareVideoWork(context: Context, umsMap: HashMap<String, String>, model: VideoWorkInfoModel) {
        // Unlike submitVideoWork, this dialog is keyed by the course id rather than the work id,
        // and it reports under the upload-failed source.
        val shareDialog = VideoCourseMoreActionDialog(context, umsMap, model.videoCourseInfo.id, MoreSource.VC_WORK_UPLOAD_FAILED)
        shareDialog.mVideoWorkModel = model
        shareDialog.showWithContext(context)
    }

    override fun submitVideoWork(context: Context, umsMap: HashMap<String, String>, model: VideoWorkInfoModel) {
        // This one is keyed by the work's own id and shared as a video work, so the dialog targets
        // the submitted work rather than its course.
        val shareDialog = VideoCourseMoreActionDialog(context, umsMap, model.videoWork.id, MoreSource.VC_WORK, shareSource = SocialShareSource.LINGOVIDEO_VIDEO_WORK)
        shareDialog.mVideoWorkModel = model
        shareDialog.showWithContext(context)
    }

    override fun openVideoCourseDetail(context: Context?, videoId: String, fromSource: String?, category: String?, level: String?) {
        VideoCourseMainActivity.launch(context, videoId, fromSource, category, level)
    }

    override fun logout() {
        // Dropping the instance makes the next getInstance call build a new one instead of reusing
        // the one opened before logout.
        VideoCourseDB.destroyInstance()
    }

    override fun getVideoReports(): List<VideoCourseReportModel> {
        // A null result from the DAO becomes an empty list, so callers never receive null.
        return VideoCourseDB.getInstance().getSentenceRecordDao().getAllReports() ?: listOf()
    }

    override fun openVideoFeedback(context: Context, videoWorkId: String) {
        VideoCoursePublishActivity.launcher.launchWithWorkId(context, videoWorkId)
    }

    override fun openVideoWorkResult(activity: BaseActivity, responseModel: UserVideoWorkResponseModel?, fromSource: String) {
        UserVideoWorkActivity.launch(activity, responseModel, fromSource)
    }
}

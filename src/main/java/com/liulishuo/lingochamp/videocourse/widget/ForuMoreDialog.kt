package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import analytics.UmsTracker
import app.build.AppContextHolder
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.utils.VideoShareUtil
import com.liulishuo.ui.dialog.DialogActionModel
import com.liulishuo.ui.dialog.MoreActionDialog
import java.util.HashMap

/**
 * "More" sheet of a video course card in the home For-You list: share the course or report a
 * problem with it. The caller's analytics map (video id, course title) goes with both actions.
 */
class ForuMoreDialog(
    private val mContext: Context,
    umsMap: HashMap<String, String>,
    private val courseId: String,
    private val source: MoreSource
) : MoreActionDialog(mContext) {

    private val mUmsMap = HashMap(umsMap)

    override fun getActionList(): ArrayList<DialogActionModel> = arrayListOf(
        DialogActionModel(R.drawable.ic_vc_share, actionTitle = AppContextHolder.getString(R.string.vc_share), clickListener = {
            dismiss()
            UmsTracker.instance.trackAction("click_share", mUmsMap)
            VideoShareUtil.shareVideoCourse(mContext, courseId, false, mUmsMap)
        }),
        DialogActionModel(R.drawable.ic_vc_report, actionTitle = AppContextHolder.getString(R.string.vc_report), clickListener = {
            dismiss()
            UmsTracker.instance.trackAction("click_report", mUmsMap)
            MoreReportActivity.launch(mContext, source, mUmsMap)
        })
    )
}

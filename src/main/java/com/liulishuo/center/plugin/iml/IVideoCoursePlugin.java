/*
 * Declares the video course module's contract: reading video reports, sharing and submitting a
 * video work, and opening the course, detail, feedback, work-result and work screens. It also
 * supplies the course fragment, shows the tab and logs out. Share and submit take the same three
 * arguments: a Context, a HashMap of extra string parameters and a VideoWorkInfoModel.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.liulishuo.report.VideoCourseReportModel;
import com.liulishuo.ui.fragment.BaseActivity;
import com.liulishuo.video_course.UserVideoWorkResponseModel;
import com.liulishuo.video_course.VideoWorkInfoModel;

import java.util.HashMap;
import java.util.List;

import plugin.CenterPlugin;

public interface IVideoCoursePlugin extends CenterPlugin {
    public List<VideoCourseReportModel> getVideoReports();

    public void shareVideoWork(
            Context context,
            HashMap<String, String> extraParams, VideoWorkInfoModel videoWorkInfo
    );

    public void submitVideoWork(
            Context context,
            HashMap<String, String> extraParams, VideoWorkInfoModel videoWorkInfo
    );

    /**
     * params is typed as HashMap, so callers must pass that concrete class, not any Map.
     */
    public void openVideoCourse(Context context, String source, HashMap<String, String> params);

    public void openVideoCourseDetail(Context context, String source, String param, String extra, String page);

    public void openVideoFeedback(Context context, String source);

    public void openVideoWorkResult(BaseActivity baseActivity, UserVideoWorkResponseModel userVideoWorkRes, String source);

    public Fragment getVideoCourseFragment(String page);

    public void showVideoCourseTab(Context context, Boolean refresh);

    /**
     * Same signature as ILearnPlugin.logout, so a class implementing both interfaces needs only
     * one logout method.
     */
    public void logout();

    void openVideoWork(BaseActivity activity, VideoWorkInfoModel videoWork, String source, String from, String page, String tag, String extra);
}

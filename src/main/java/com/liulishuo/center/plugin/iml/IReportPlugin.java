/*
 * Declares the course report contract: opening, sharing and deleting reports, clearing their
 * cache, launching the premium variant, and fetching a CourseReportModel as an RxJava Single from
 * a request model.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;
import android.content.Context;

import com.liulishuo.model.share.SharePronunciationReportModel;
import com.liulishuo.report.CourseReportModel;
import com.liulishuo.report.CourseReportRequestModel;
import com.liulishuo.report.PremiumCourseReportOtherParamsModel;

import io.reactivex.Single;

import plugin.CenterPlugin;

public interface IReportPlugin extends CenterPlugin {
    void openReport(Context context, String reportType, CourseReportModel courseReport);
    void shareReport(Context context, String activityId, CourseReportModel courseReport, SharePronunciationReportModel sharePronunciationReport);
    void deleteReport(String activityId);
    void clearReportCache();
    void launchPremiumReport(Context context, String activityType, CourseReportModel courseReport, PremiumCourseReportOtherParamsModel arg);
    Single<CourseReportModel> requestCourseReport(CourseReportRequestModel courseReportReq);

    /**
     * Takes and returns plain Object, so the contract fixes no types here; callers and
     * implementation must agree on them.
     */
    public Object generateReport(Activity activity, Object arg);
}

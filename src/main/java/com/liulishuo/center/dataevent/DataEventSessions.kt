/*
 * Nests the nullable study payloads in one LingochampSession and wraps it in a Session. The
 * Session is stamped with a fresh random id, the login name as user id, the virtual device id, the
 * app and OS versions and the current time. Nothing is stored or checked here; each call builds
 * new records and returns them to the caller.
 */
package com.liulishuo.center.dataevent

import android.os.Build
import app.device.ContextHelper
import app.util3.TimezoneHelper
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.data_event.AppId
import com.liulishuo.data_event.Business
import com.liulishuo.data_event.Platform
import com.liulishuo.data_event.RecordTime
import com.liulishuo.data_event.Session
import com.liulishuo.data_event.Session.LingochampSession
import java.util.TimeZone
import java.util.UUID

/**
 * Builds the Session records that DataEventUtils stores for upload: who, which device and app,
 * when, how long, and the one payload that says what was studied.
 */
object DataEventSessions {

    /**
     * Every argument but duration may be null, and each null goes to its builder setter as is,
     * leaving that field unset. The trial activity shares the PremiumCourseActivity type with the
     * regular one and is told apart only by the field it lands in.
     */
    fun buildSessions(
        duration: Float,
        sessionType: LingochampSession.SessionType?,
        businessKind: Business.Kind?,
        premiumCourseActivity: LingochampSession.PremiumCourseActivity?,
        videoCourse: LingochampSession.LingochampVideoCourse?,
        lesson: LingochampSession.LingochampMelmeTiaLesson?,
        pt: LingochampSession.LingochampPT?,
        levelTestActivity: LingochampSession.LevelTestActivity?,
        alix: LingochampSession.LingochampAlix?,
        businessEnglishActivity: LingochampSession.BusinessEnglishActivity?,
        businessEnglishAlix: LingochampSession.BusinessEnglishAlix?,
        businessEnglishMT: LingochampSession.BusinessEnglishMT?,
        libra: LingochampSession.Libra?,
        premiumCourseMistakeActivity: LingochampSession.PremiumCourseMistakeActivity?,
        businessEnglishMistakeActivity: LingochampSession.BusinessEnglishMistakeActivity?,
        premiumCourseTrialActivity: LingochampSession.PremiumCourseActivity?,
        premiumCourseLingoActivity: LingochampSession.PremiumCourseLingoActivity?
    ): List<Session> {
        val lingochampSession = LingochampSession.Builder()
            .session_type(sessionType)
            .premium_course_activity(premiumCourseActivity)
            .video_course(videoCourse)
            .melmetia_lesson(lesson)
            .pt(pt)
            .level_test_activity(levelTestActivity)
            .alix(alix)
            .business_english_activity(businessEnglishActivity)
            .business_english_alix(businessEnglishAlix)
            .business_english_mt(businessEnglishMT)
            .libra(libra)
            .premium_course_mistake_activity(premiumCourseMistakeActivity)
            .business_english_mistake_activity(businessEnglishMistakeActivity)
            .premium_course_trial_activity(premiumCourseTrialActivity)
            .premium_course_lingo_activity(premiumCourseLingoActivity)
            .build()
        // Read once, so the seconds and milliseconds in RecordTime agree: now = 5123 gives 5 s by
        // integer division and keeps 5123 ms.
        val now = System.currentTimeMillis()
        // toLongOrNull yields null when the login name is not a number, so such a session carries
        // no user id. The zone id and the offset come from two separate helpers.
        val session = Session.Builder()
            .id(UUID.randomUUID().toString())
            .user_id(UserHelper.getLoginName().toLongOrNull())
            .app_id(AppId.Kind.LINGOCHAMP)
            .business(businessKind)
            .platform(Platform.Kind.ANDROID)
            .device_id(ContextHelper.getVirtualDeviceId())
            .app_version(ContextHelper.getAppVersionName())
            .os_version(Build.VERSION.RELEASE)
            .record_time(RecordTime(now / 1000, now, TimeZone.getDefault().id, TimezoneHelper.getTimezoneOffset()))
            .duration_sec(duration)
            .lingochamp_session(lingochampSession)
            .build()
        // Always exactly one element.
        return listOf(session)
    }
}

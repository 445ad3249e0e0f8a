/*
 * Records learning time and spoken audio for reporting. Each public append method fills one slot
 * of the shared appendSessionTime call with a session type, business kind and activity object.
 * That call adds the duration to a running total obtained from fetchTotalDuration. For a valid
 * session it also queues a session event and grows a second, per-user total in AdminConfig. The
 * upload methods build a LingochampAudio record and hand it to DataEventUtils, and stored
 * durations are truncated to Long.
 */
package com.liulishuo.center.utils

import app.account.AccountModule
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.data_event.Business
import com.liulishuo.data_event.LingochampAudio
import com.liulishuo.data_event.Platform
import com.liulishuo.data_event.Score
import com.liulishuo.data_event.Session.LingochampSession
import com.liulishuo.model.user.toLangEnum
import com.liulishuo.ui.subscriber.ErrorToastObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.math.BigInteger
import app.logging.CenterLog
import plugin.PluginRegistry
import app.prefs.AdminConfig
import app.recorder2.ScorerProcessResult
import app.storage.ConfigKeys

object LearningTimeUtils {
    /**
     * The key includes the login name, so each account keeps its own total.
     */
    private val totalSessionKey: String
        get() = "learn.long.total_session_duration_" + UserHelper.loginName

    /**
     * Reads 0 when nothing has been stored under the current user's key.
     */
    val totalSessionDuration: Long
        get() = AdminConfig.getLong2(totalSessionKey, 0L)

    /**
     * Adds the session duration to the fetched total and stores the sum asynchronously under key;
     * a total of 120 and a duration of 2.7 store 122, since the fraction is dropped.
     */
    class SessionTimeSubscriber(private val key: String, private val duration: Float) : ErrorToastObserver<Long>() {
        override fun onSuccess(t: Long) {
            AccountModule.instance.putAsync(key, (t + duration).toLong())
        }
    }

    private fun uploadAudio(
        spokenText: String?,
        durationSec: Float?,
        rawReport: String?,
        opusFilePath: String?,
        score: Score?,
        lingochampAudio: LingochampAudio?
    ) {
        CenterLog.logDebug("LearningTimeUtils", "upload user audio:\nspokenText: $spokenText\ndurationSec: $durationSec\nopusFilePath: $opusFilePath\nscore: $score\nlingochampAudio: $lingochampAudio")
        // Only logs and forwards; whether and when the upload happens is up to DataEventUtils.
        DataEventUtils.scheduleUserAudioUpload(spokenText, durationSec, rawReport, opusFilePath, score, lingochampAudio)
    }

    private fun appendSessionTime(
        duration: Float,
        sessionType: LingochampSession.SessionType?,
        businessKind: Business.Kind?,
        pcActivity: LingochampSession.PremiumCourseActivity?,
        videoCourseActivity: LingochampSession.LingochampVideoCourse?,
        melmeTiaLesson: LingochampSession.LingochampMelmeTiaLesson?,
        pt: LingochampSession.LingochampPT?,
        lt: LingochampSession.LevelTestActivity?,
        alix: LingochampSession.LingochampAlix?,
        be: LingochampSession.BusinessEnglishActivity?,
        beAlix: LingochampSession.BusinessEnglishAlix?,
        libra: LingochampSession.Libra?,
        pcTrialActivity: LingochampSession.PremiumCourseActivity?
    ) {
        CenterLog.logDebug("LearningTimeUtils", "append session time:\n" +
                "duration: $duration\n" +
                "sessionType: $sessionType\n" +
                "businessKind: $businessKind\n" +
                "pcActivity: $pcActivity\n" +
                "videoCourseActivity: $videoCourseActivity\n" +
                "melmeTiaLesson: $melmeTiaLesson\n" +
                "pt: $pt\n" +
                "lt: ${lt}alix: ${alix}be: ${be}be Alix: ${beAlix}libra ${libra}pcTrial $pcTrialActivity")
        val key = ConfigKeys.SessionDurationKey.sessionDurationKey
        // Zero or negative durations stop here, after the log line, so neither total changes and
        // no event is queued.
        if (duration <= 0) {
            return
        }
        // Runs for every positive duration, even when the session type or kind is missing or
        // INVALID; the sum is written once the total arrives, which may be on the network
        // scheduler.
        fetchTotalDuration().subscribe(SessionTimeSubscriber(key, duration))
        // Only complete, valid sessions reach the event queue and the per-user total.
        if (sessionType != null && businessKind != null && sessionType !== LingochampSession.SessionType.INVALID) {
            DataEventUtils.queueSessionInsert(
                duration,
                sessionType,
                businessKind,
                pcActivity,
                videoCourseActivity,
                melmeTiaLesson,
                pt,
                lt,
                alix,
                be,
                beAlix,
                null,
                libra,
                null,
                null,
                pcTrialActivity,
                null
            )
            // Reads the current per-user total and adds this duration right away, so 300 stored
            // plus 12.9 becomes 312.
            AdminConfig.putAsync(totalSessionKey, (totalSessionDuration + duration).toLong())
        }
    }

    /**
     * Each append wrapper passes its activity object in the appendSessionTime slot matching its
     * type and null everywhere else.
     */
    fun appendAlixSession(duration: Float, alixId: Long) {
        appendSessionTime(
            duration,
            LingochampSession.SessionType.ALIX,
            Business.Kind.LINGOCHAMP_ALIX,
            null,
            null,
            null,
            null,
            null,
            LingochampSession.LingochampAlix(alixId),
            null,
            null,
            null,
            null
        )
    }

    /**
     * The caller picks the session type; the business kind is always AUDIO_COURSE and the lesson
     * goes in the MelmeTia slot.
     */
    fun appendAudioCourseTime(duration: Float, sessionType: LingochampSession.SessionType, lessonId: String?, lessonName: String?) {
        appendSessionTime(
            duration,
            sessionType,
            Business.Kind.AUDIO_COURSE,
            null,
            null,
            LingochampSession.LingochampMelmeTiaLesson(lessonId, lessonName),
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    fun uploadSpokenAudio(spokenText: String, result: ScorerProcessResult, kind: LingochampAudio.Kind, transcriptName: String?) {
        // Converts milliseconds to seconds, keeping fractions: 2500 ms gives 2.5.
        val durationSec = result.durationInMills / 1000f
        val rawReport = result.report.rawReport
        val filePath = result.collectFilePath
        uploadAudio(
            spokenText,
            durationSec,
            rawReport,
            filePath,
            ReportScoreConverter.toScore(result.report),
            LingochampAudio(
                kind,
                null,
                null,
                transcriptName,
                null,
                null,
                null,
                null,
                Platform.Kind.ANDROID,
                UserHelper.user.studyLanguage.toLangEnum()
            )
        )
    }

    fun appendBusinessEnglishAlixTime(duration: Float, id: Long, beddId: String?) {
        appendSessionTime(
            duration,
            LingochampSession.SessionType.BEALIX,
            Business.Kind.LINGOCHAMP_BUSINESS_ENGLISH_ALIX,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            LingochampSession.BusinessEnglishAlix(id, beddId),
            null,
            null
        )
    }

    /**
     * A null activityId becomes 0. Otherwise the id must be a decimal integer string or BigInteger
     * throws NumberFormatException, and values beyond the Long range keep only their low 64 bits.
     */
    fun appendLevelTestTime(duration: Float, activityId: String?, activityTitle: String?, activityType: ActivityType.Enum) {
        appendSessionTime(
            duration, LingochampSession.SessionType.LT,
            Business.Kind.LEVEL_TEST, null, null, null, null,
            LingochampSession.LevelTestActivity(BigInteger(if (activityId == null) "0" else activityId).toLong(), activityType, activityTitle),
            null, null, null, null, null
        )
    }

    /**
     * Unlike the spoken-audio upload, this sends no text, report, file or score, only the duration
     * and the level-test fields of the audio record.
     */
    fun uploadLevelTestAudio(duration: Float, activityId: String?, activityTitle: String?, activityType: ActivityType.Enum) {
        uploadAudio(
            null,
            duration,
            null,
            null,
            null,
            LingochampAudio(
                LingochampAudio.Kind.LT,
                activityId,
                null,
                null,
                null,
                activityTitle,
                null,
                activityType,
                Platform.Kind.ANDROID,
                UserHelper.user.studyLanguage.toLangEnum()
            )
        )
    }

    fun appendLibraTime(duration: Float, progressId: Long, session: String) {
        appendSessionTime(
            duration,
            LingochampSession.SessionType.LIBRA,
            Business.Kind.LINGOCHAMP_LIBRA,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            LingochampSession.Libra(progressId, session),
            null
        )
    }

    /**
     * A null pt still queues an event, because only the session type and kind are checked.
     */
    fun appendPlacementTestTime(duration: Float, pt: LingochampSession.LingochampPT?) {
        appendSessionTime(
            duration,
            LingochampSession.SessionType.PT,
            Business.Kind.PLACMENT_TEST,
            null,
            null,
            null,
            pt,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    fun appendVideoCourseTime(duration: Float, sessionType: LingochampSession.SessionType, course: LingochampSession.LingochampVideoCourse?) {
        appendSessionTime(
            duration,
            sessionType,
            Business.Kind.VIDEO_COURSE,
            null,
            course,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * -1 marks that no total is stored locally for key. In that case today's study duration is
     * requested from the plugin on the network scheduler, with any error mapped to 0; otherwise
     * the stored value is emitted as soon as the Single is subscribed.
     */
    fun fetchTotalDuration(key: String = ConfigKeys.SessionDurationKey.sessionDurationKey): Single<Long> {
        val localTime = AccountModule.instance.getLong2(key, -1L)
        return if (localTime == -1L) {
            PluginRegistry.getMine().getTodayStudyDuration()
                .onErrorReturn { zeroOnError(it) }
                .subscribeOn(RxSchedulers.network())
        } else Single.create { emitLocalDuration(localTime, it) }
    }

    /**
     * Because failures become 0, SessionTimeSubscriber then stores just this session's duration as
     * the new total.
     */
    private fun zeroOnError(it: Throwable): Long {
        // return 0 to avoid error
        return 0
    }

    private fun emitLocalDuration(localTime: Long, emitter: SingleEmitter<in Long>) {
        emitter.onSuccess(localTime)
    }
}

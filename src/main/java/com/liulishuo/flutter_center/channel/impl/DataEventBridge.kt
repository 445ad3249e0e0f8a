/*
 * Receives data-event calls from Flutter over a method channel and turns them into local storage
 * and upload work. A performance is tracked in three steps. Start stores the model and remembers
 * it, each element call appends an event chained to the previous one for that performance, and end
 * hands the model to PerformanceUploader and clears its events afterwards. Scorer and session
 * calls are routed by their kind string into DataEventUtils with the matching audio or session
 * payload. Every handler replies success(null) at once while database work runs on
 * RxSchedulers.background(), so the reply says nothing about whether storage or upload worked.
 */
package com.liulishuo.flutter_center.channel.impl

import app.build.RxSchedulers
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.SessionKind
import com.liulishuo.core_course.SessionType
import com.liulishuo.data_event.Business
import com.liulishuo.data_event.LingochampAudio
import com.liulishuo.data_event.Platform
import com.liulishuo.data_event.Score
import com.liulishuo.data_event.Session
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.model.AudioEventModel
import com.liulishuo.flutter_center.model.ScorerEventModel
import com.liulishuo.flutter_center.model.SessionEventModel
import com.liulishuo.lingochamp.exercise.base.data.cache.PerformanceDatabase
import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.lingochamp.exercise.base.util.PerformanceUploader
import enums.Lang
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Single

class DataEventBridge(methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {

    /**
     * Set only by performanceEventStart and read by the element and end handlers. Because it is
     * lateinit, calling either of those before any start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var performanceModel: PerformanceModel

    @FlutterFunction(name = DataEventBridge.METHOD_PERFORMANCE_EVENT_ELEMENT)
    fun performanceEventElement(result: MethodChannel.Result, event: ActivityEventModel) {
        // The performanceId is taken when the job is queued, so a later start does not change
        // which performance this event is linked to.
        val performanceId = performanceModel.performanceId
        // The lookup of the last event and the insert run off the calling thread; the
        // result.success call at the end of this method is sent without waiting for them.
        Single.create<Boolean> {
            // Inside this lambda, this is the bridge instance, so concurrent element calls wait on
            // one lock and each reads the last event only after the previous insert has finished.
            // Without it, two events could both take the same predecessor as their preId.
            synchronized(this) {
                // link the new event to the last one stored for this performance
                val performance = PerformanceDatabase.getOrCreateInstance().getEventDao().getLastEvent(performanceId)
                // When no event is stored yet for this performance, preId keeps whatever value the
                // incoming event already carries, so the first event starts the chain.
                performance?.let {
                    event.preId = it.id
                }
                PerformanceDatabase.getOrCreateInstance().getEventDao().insert(event)
            }
            it.onSuccess(true)
        }.subscribeOn(RxSchedulers.background()).subscribe()
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_PERFORMANCE_EVENT_END)
    fun performanceEventEnd(result: MethodChannel.Result) {
        // Copied into a local so that the delete callback below removes the events of the
        // performance being ended, even if a new start replaces performanceModel before
        // PerformanceUploader calls back.
        val model = performanceModel
        // The lambda passed as second argument deletes every stored event with this performanceId
        // on a background thread whenever PerformanceUploader invokes it; the third argument is
        // null.
        PerformanceUploader.postPerformanceEvent(model, {
            Single.create<Boolean> {
                PerformanceDatabase.getOrCreateInstance().getEventDao().delete(model.performanceId)
                it.onSuccess(true)
            }.subscribeOn(RxSchedulers.background()).subscribe()
        }, null)
        // Replies before the upload or the deletion has happened.
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_PERFORMANCE_EVENT_START)
    fun performanceEventStart(result: MethodChannel.Result, model: PerformanceModel) {
        // Assigned before the insert is queued, so element calls made right after start already
        // use this model's performanceId even if its row is not written yet.
        performanceModel = model
        // Stores the performance row on the background scheduler; nothing here waits for it or
        // reports a failure back to Flutter.
        Single.create<Boolean> {
            PerformanceDatabase.getOrCreateInstance().getPerformanceDao().insert(model)
            it.onSuccess(true)
        }.subscribeOn(RxSchedulers.background()).subscribe()
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_UPLOAD_AUDIO_EVENT)
    fun uploadAudioEvent(result: MethodChannel.Result, audioEvent: AudioEventModel) {
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_UPLOAD_IMMEDIATELY)
    fun uploadEventImmediately(result: MethodChannel.Result) {
        // Only enqueues the session upload work; the reply below goes back before that work runs.
        DataEventUtils.enqueueSessionUploadWork()
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_UPLOAD_SCORER_EVENT)
    fun uploadScorerEvent(result: MethodChannel.Result, scorerEvent: ScorerEventModel) {
        // Each known kind schedules one audio upload with the spoken text, the duration as a
        // Float, null as the third argument, a Score of kind SCALE_100 built from score.toInt(),
        // and a LingochampAudio of the matching kind marked Platform.Kind.ANDROID. PRACTICE,
        // CHALLENGE and LT pass null where the other kinds pass audioURL, and LT is filed under
        // LingochampAudio.Kind.PC rather than a kind of its own. Any other kind schedules nothing.
        when (scorerEvent.kind) {
            "PRACTICE" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    null,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.PRACTICE, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "BE" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    scorerEvent.audioURL,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.BE, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "BE_MISTAKE" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    scorerEvent.audioURL,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.BEMISTAKE, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "PC" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    scorerEvent.audioURL,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.PC, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "PC_MISTAKE" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    scorerEvent.audioURL,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.PCMISTAKE, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "PC_LINGO" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    scorerEvent.audioURL,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.PC_LINGO, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "CHALLENGE" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    null,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.CHALLENGE, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            "LT" -> DataEventUtils.scheduleUserAudioUpload(
                    scorerEvent.spokenText,
                    scorerEvent.duration.toFloat(),
                    null,
                    null,
                    Score.Builder().kind(Score.Kind.SCALE_100).score(scorerEvent.score.toInt()).build(),
                    LingochampAudio(LingochampAudio.Kind.PC, scorerEvent.activityID,
                            scorerEvent.audioID, scorerEvent.courseID, scorerEvent.lessonID,
                            scorerEvent.levelID, scorerEvent.unitID,
                            getActivityType(scorerEvent.activityType),
                            Platform.Kind.ANDROID, scorerEvent.lang)
            )
            else -> Session.LingochampSession.SessionType.INVALID
        }
        // Replies success whether or not the kind was recognised.
        result.success(null)
    }

    @FlutterFunction(name = DataEventBridge.METHOD_UPLOAD_SESSION)
    fun uploadSession(result: MethodChannel.Result, sessionEvent: SessionEventModel) {
        // Despite its name, sessionType holds the Business.Kind passed as the third argument of
        // every queueSessionInsert below. getBusinessType throws before any branch runs if
        // bussinessKind is a string that is not a Business.Kind name.
        val sessionType = getBusinessType(sessionEvent)
        // Each branch builds at most one payload and puts it in its own positional slot of
        // queueSessionInsert, with null in every other slot. The slot as well as the SessionType
        // tells which payload is stored, so shifting an argument changes what gets recorded. ALIX
        // and LIBRA convert lessonID with toULong().toLong(), and an unknown kind queues nothing.
        when (sessionEvent.kind) {
            "ALIX" -> DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.ALIX, sessionType,
                    null, null, null, null, null,
                    Session.LingochampSession.LingochampAlix(sessionEvent.lessonID.toULong().toLong()),
                    null, null, null, null,
                    null, null, null, null)
            "BE" -> {
                // BE, BE_MT and BE_ALIX build the same BusinessEnglishActivity from the activity,
                // milestone, unit and lesson fields and place it in the same slot; only the
                // SessionType passed alongside differs.
                val activity = Session.LingochampSession.BusinessEnglishActivity(sessionEvent.activityID,
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.milestoneID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))

                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.BE, sessionType,
                        null, null, null, null,
                        null, null, activity, null,
                        null, null, null, null, null, null)
            }
            "PT" -> DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PT, sessionType,
                    null, null, null,
                    Session.LingochampSession.LingochampPT("", sessionEvent.activityID, getActivityType(sessionEvent.activityType)), null,
                    null, null, null, null,
                    null, null, null, null, null)
            "BE_MT" -> {
                // BE_MT reuses the BE payload and SessionType.BE, so its stored record cannot be
                // told apart from a BE session.
                val activity = Session.LingochampSession.BusinessEnglishActivity(sessionEvent.activityID,
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.milestoneID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.BE, sessionType,
                        null, null, null, null,
                        null, null, activity, null,
                        null, null, null, null, null, null)
            }
            "BE_MISTAKE" -> {
                // BE_MISTAKE uses the mistake activity type, which goes in a later slot than the
                // BusinessEnglishActivity of BE.
                val activity = Session.LingochampSession.BusinessEnglishMistakeActivity(sessionEvent.activityID,
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.milestoneID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.BEMISTAKE, sessionType,
                        null, null, null, null,
                        null, null, null, null,
                        null, null, null, activity, null, null)
            }
            "BE_ALIX" -> {
                val activity = Session.LingochampSession.BusinessEnglishActivity(sessionEvent.activityID,
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.milestoneID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                // BE_ALIX is the only one of the three business-English branches stored as
                // SessionType.BEALIX.
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.BEALIX, sessionType,
                        null, null, null, null,
                        null, null, activity, null,
                        null, null, null, null, null, null)
            }
            "CHALLENGE" -> {
                // CHALLENGE and PRACTICE both build LingochampMelmeTiaLesson from courseID and
                // lessonID in the same slot and differ only by their SessionType.
                val challengeCourse = Session.LingochampSession.LingochampMelmeTiaLesson(sessionEvent.courseID, sessionEvent.lessonID)
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.CHALLENGE, sessionType,
                        null, null, challengeCourse, null,
                        null, null, null, null,
                        null, null, null, null, null, null)
            }
            "LIBRA" -> DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.LIBRA, sessionType,
                    null, null, null, null,
                    null, null, null, null,
                    null,
                    Session.LingochampSession.Libra.Builder()
                            .lesson_id(sessionEvent.lessonID.toULong().toLong())
                            .build(), null, null, null,
                    null)
            "LT" -> DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.LT, sessionType,
                    null, null, null, null,
                    Session.LingochampSession.LevelTestActivity(sessionEvent.activityID.toULong().toLong(),
                            getActivityType(sessionEvent.activityType),
                            sessionEvent.levelID), null, null, null,
                    null, null, null, null, null, null)
            "PC" -> {
                // activityID goes through toULong().toLong(), which keeps the 64 bits of the
                // unsigned value. An id of 18446744073709551615, for example, arrives as -1 in the
                // Long field.
                val activity = Session.LingochampSession.PremiumCourseActivity(sessionEvent.activityID.toULong().toLong(),
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.levelID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PC, sessionType,
                        activity, null, null, null,
                        null, null, null, null,
                        null, null, null, null, null, null)
            }
            "PC_MISTAKE" -> {
                // PC_MISTAKE carries the same fields as PC but uses the mistake activity type in
                // its own slot, with SessionType.PCMISTAKE.
                val activity = Session.LingochampSession.PremiumCourseMistakeActivity(sessionEvent.activityID.toULong().toLong(),
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.levelID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PCMISTAKE, sessionType,
                        null, null, null, null,
                        null, null, null, null,
                        null, null, activity, null, null, null)
            }
            "PC_LINGO" -> {
                // Unlike the other branches this payload is assembled with a builder and also
                // carries lang. An activityType with no matching value falls back to
                // UNKNOWN_ACTIVITY_TYPE, but Lang.Enum.valueOf throws IllegalArgumentException
                // when lang is not an exact Lang.Enum name, and that happens before anything is
                // queued.
                val activity = Session.LingochampSession.PremiumCourseLingoActivity.Builder()
                        .id(sessionEvent.activityID.toULong().toLong())
                        .activity_type(ActivityType.Enum.fromValue(sessionEvent.activityType)
                                ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE)
                        .level_id(sessionEvent.levelID)
                        .unit_id(sessionEvent.unitID)
                        .lesson_id(sessionEvent.lessonID)
                        .lesson_type(getLessonType(sessionEvent.sessionType))
                        .lesson_kind(getLessonKind(sessionEvent.sessionKind))
                        .lang(Lang.Enum.valueOf(sessionEvent.lang))
                        .build()
                // The payload goes in the last slot, which no other branch uses.
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PC_LINGO, sessionType,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, activity)
            }
            "PC_TRIAL" -> {
                // PC_TRIAL builds the same PremiumCourseActivity as PC but places it in a
                // different slot, with SessionType.PC_TRIAL.
                val activity = Session.LingochampSession.PremiumCourseActivity(sessionEvent.activityID.toULong().toLong(),
                        getActivityType(sessionEvent.activityType),
                        sessionEvent.levelID, sessionEvent.unitID,
                        sessionEvent.lessonID, getLessonType(sessionEvent.sessionType),
                        getLessonKind(sessionEvent.sessionKind))
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PC_TRIAL, sessionType,
                        null, null, null, null,
                        null, null, null, null,
                        null, null, null, null, activity, null)
            }
            "VIDEO" -> {
                // VIDEO carries only videoCourseID; no lesson or activity fields are recorded for
                // it.
                val livePlay = Session.LingochampSession.LingochampVideoCourse(sessionEvent.videoCourseID)
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.VIDEO, sessionType,
                        null, livePlay, null, null,
                        null, null, null, null,
                        null, null, null, null, null, null)
            }
            "PRACTICE" -> {
                val challengeCourse = Session.LingochampSession.LingochampMelmeTiaLesson(sessionEvent.courseID, sessionEvent.lessonID)
                DataEventUtils.queueSessionInsert(sessionEvent.duration.toFloat(), Session.LingochampSession.SessionType.PRACTICE, sessionType,
                        null, null, challengeCourse, null,
                        null, null, null, null,
                        null, null, null, null, null, null)
            }
            else -> {
                Session.LingochampSession.SessionType.INVALID
            }
        }
        // Flutter gets success for every kind, including unknown ones that queued nothing.
        result.success(null)
    }


    /**
     * fromValue yields null for a number with no ActivityType value, and that case maps to
     * UNKNOWN_ACTIVITY_TYPE, so the payload constructors always receive a non-null enum.
     */
    private fun getActivityType(activityType: Int): ActivityType.Enum {
        return ActivityType.Enum.fromValue(activityType)
                ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE
    }

    /**
     * A null bussinessKind becomes INVALID. A non-null value must match a Business.Kind name
     * exactly, including case, or valueOf throws IllegalArgumentException.
     */
    private fun getBusinessType(session: SessionEventModel): Business.Kind {
        val type = session.bussinessKind ?: Business.Kind.INVALID.name
        return Business.Kind.valueOf(type)
    }

    /**
     * Matches by exact, case-sensitive name instead of using valueOf, so an unknown kind never
     * throws and falls back to LISTENING. For example, a lower-case spelling of a real name does
     * not match and also yields LISTENING.
     */
    private fun getLessonKind(kind: String): SessionKind.Enum {
        return SessionKind.Enum.values()
                .firstOrNull { it.name == kind }
                ?: SessionKind.Enum.LISTENING
    }

    /**
     * Same name lookup as getLessonKind, falling back to PRESENTATION when no SessionType.Enum
     * name matches.
     */
    private fun getLessonType(kind: String): SessionType.Enum {
        return SessionType.Enum.values()
                .firstOrNull { it.name == kind }
                ?: SessionType.Enum.PRESENTATION
    }


    companion object {
        /**
         * The channel name itself, not a method name.
         */
        const val BRIDGE_NAME = "com.lingochamp/data_event"
        const val METHOD_PERFORMANCE_EVENT_ELEMENT = "performanceEventElement"
        const val METHOD_PERFORMANCE_EVENT_END = "performanceEventEnd"
        const val METHOD_PERFORMANCE_EVENT_START = "performanceEventStart"
        const val METHOD_UPLOAD_AUDIO_EVENT = "uploadAudioEvent"
        const val METHOD_UPLOAD_IMMEDIATELY = "uploadEventImmediately"
        const val METHOD_UPLOAD_SCORER_EVENT = "uploadScorerEvent"
        const val METHOD_UPLOAD_SESSION = "uploadSession"
        const val TAG = "DataEventBridge"
    }

}

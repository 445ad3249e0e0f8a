/*
 * Moves old per-lesson answer caches into Flutter-side storage once per account.
 * migrateLegacyCache checks an account flag. It lists the shared_prefs files whose names start
 * with lc.pc.cache, turns each file name into a lesson id and calls saveLessonAnswers for each
 * one. Once every lesson is done, it sets the flag so later calls return at once. For each lesson,
 * the stored progress index goes to FlutterPrefs, and the activities, mapped to
 * FlutterActivityInfoModel, go as JSON through CommonFlutterBridge.
 */
package com.liulishuo.lingochamp.pc.util

import app.account.AccountModule
import app.build.AppContextHolder
import app.prefs.FlutterPrefs

import com.google.gson.Gson
import com.liulishuo.center.model.PersistenceModel
import com.liulishuo.flutter_center.channel.impl.CommonFlutterBridge
import com.liulishuo.report.SentenceReportModel
import com.liulishuo.report.SentenceType

import java.io.File

class PcLessonAnswerMigrator private constructor() {

    companion object {
        @JvmField
        val instance = PcLessonAnswerMigrator()

        /**
         * Used as the File.list filter, so only the name is tested and the file argument is
         * ignored.
         */
        private fun isPcCacheFile(file: File, fileName: String): Boolean {
            return fileName.startsWith("lc.pc.cache")
        }
    }

    private fun saveLessonAnswers(lessonId: String) {
        val oldModel = PcLessonCache2(lessonId)
        // A lesson whose stored index is 0 is skipped, so neither its index nor its answers are
        // written.
        if (oldModel.getLessonIndex() == 0) return
        // A null activity list becomes an empty list, so the lesson is still saved with no
        // answers.
        val lessonActivitiesInfo: List<FlutterActivityInfoModel> = oldModel.getLessonActivities()?.map { lessonActivityInfo ->
            val sentences = if (lessonActivityInfo.sentenceModel == null) {
                emptyList()
            } else {
                // The localized sentence takes sentence, and a missing user audio file becomes an
                // empty string.
                listOf(
                        SentenceReportModel(
                                SentenceType.NATIVE,
                                null,
                                rawRecord = lessonActivityInfo.sentenceModel?.userAudioFile ?: "",
                                originAudioRecordS3 = lessonActivityInfo.sentenceModel?.audioFile,
                                sentence = lessonActivityInfo.sentenceModel?.rawSentence,
                                localizedSentence = lessonActivityInfo.sentenceModel?.sentence
                        )
                )
            }
            FlutterActivityInfoModel(lessonActivityInfo.activityId, lessonActivityInfo.activityType, lessonActivityInfo.score, sentences)
        } ?: emptyList()
        val model = PersistenceLessonAnswerModel(lessonActivitiesInfo)
        // For example, lesson id abc is stored under be.int.lesson_learning_index_abc.
        FlutterPrefs.put("be.int.lesson_learning_index_$lessonId", oldModel.getLessonIndex())
        CommonFlutterBridge.savePersistence(PersistenceModel("lesson_answer_$lessonId", Gson().toJson(model)))
    }

    fun migrateLegacyCache() {
        val isFinishMigrate = AccountModule.instance.getBoolean("sp.bool.finish_migration", false)
        if (isFinishMigrate) return
        val sharedPrefFolder = File(AppContextHolder.get().dataDir, "shared_prefs")
        val pcCacheFileNames = sharedPrefFolder.list(Companion::isPcCacheFile)
                .map { it.replace("lc.pc.cache", "").replace(".xml", "") }
        pcCacheFileNames.forEach { saveLessonAnswers(it) }
        // The flag is set only after every lesson has been handled, so an exception thrown earlier
        // leaves it false and the next call runs the whole migration again.
        AccountModule.instance.put("sp.bool.finish_migration", true)
    }
}

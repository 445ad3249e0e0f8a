/*
 * Turns a lesson's scored user sentences into report data: averaged scores, per-sentence entries,
 * time-stamped text lines and one joined audio file. buildCourseReport combines the per-sentence
 * list and the score averages into a single speaking report. concatAudio joins the sentence
 * recordings into one file, and buildTimedTexts stamps each sentence with its start offset. Null
 * entries in the sentence array are skipped by the score, timing and audio code, but they still
 * yield an entry in the sentence list.
 */
package course.challenge

import android.text.TextUtils
import com.liulishuo.center.utils.AudioUtils
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.model.course.ActivityModel
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserSentenceModel
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.report.SentenceReportModel
import com.liulishuo.report.SentenceType
import com.liulishuo.report.MelmeTiaReportModel
import com.liulishuo.report.MelmeTiaReportParamModel
import com.liulishuo.sox.SoxEffect
import logging.Logger2

object PronunciationReports {


    fun buildCourseReport(lesson: LessonModel, sentences: Array<UserSentenceModel?>, audioPath: String): CourseReportModel {
        return CourseReportModel(
            ReportType.SPEAK_COURSE,
            null,
            MelmeTiaReportModel(
                courseId = lesson.courseId,
                lessonId = lesson.id,
                title = lesson.title,
                localizedTitle = lesson.localizedTitle.orEmpty(),
                audioPath = audioPath,
                sentences = buildSentenceReports(sentences),
                scoreReport = buildScoreReport(sentences)
            )
        )
    }

    /**
     * Sums each metric over sentences that have sentence info, then divides by the full array
     * length, so null or info-less entries count as zeros. max(1, size) keeps an empty array from
     * dividing by zero and yields all zeros. Results are truncated to Int.
     */
    fun buildScoreReport(userSentences: Array<UserSentenceModel?>) : ScoreReportModel {
        var score = 0.0
        var accuracy = 0.0
        var fluency = 0.0
        var pronunciation = 0.0
        var tempo = 0.0
        for (userSentence in userSentences) {
            if (userSentence == null) continue
            val sentenceInfo = userSentence.sentenceInfoModel ?: continue
            score += userSentence.score
            fluency += sentenceInfo.fluency
            //计算准确度
            accuracy += (sentenceInfo.accuracy + sentenceInfo.confidence) * 0.4 + sentenceInfo.integrity * 0.2
            pronunciation += sentenceInfo.pronunciation
            // tempo 不高于 50 时按公式估算: (score - pronunciation * 0.8 - fluency * 0.1 - accuracy * 0.05) / 0.05，且不低于 score
            if (sentenceInfo.tempo <= 50) {
                tempo += Math.max(
                    ((userSentence.score - sentenceInfo.pronunciation * 0.8f -
                        sentenceInfo.fluency * 0.1f - sentenceInfo.accuracy * 0.05f) / 0.05f).toDouble(),
                    userSentence.score.toDouble()
                )
            } else {
                tempo += sentenceInfo.tempo
            }
            Logger2.debug(
                this,
                "score is pronunciation:%f, tempo:%f, accuracy:%f, fluency:%f",
                sentenceInfo.pronunciation,
                sentenceInfo.tempo,
                sentenceInfo.accuracy,
                sentenceInfo.fluency
            )
        }
        val divider = Math.max(1, userSentences.size)
        return ScoreReportModel(
            accuracy=(accuracy / divider).toInt(),
            fluency=(fluency / divider).toInt(),
            pronunciation=(pronunciation / divider).toInt(),
            tempo=(tempo / divider).toInt(),
            score=(score / divider).toInt())
    }

    /**
     * Adds one entry per array slot, including null slots with null fields, so the list index
     * matches the sentence index.
     */
    private fun buildSentenceReports(userSentences: Array<UserSentenceModel?>): List<SentenceReportModel> {
        val list = ArrayList<SentenceReportModel>()
        for (userSentence in userSentences) {
            list.add(
                SentenceReportModel(
                    SentenceType.NATIVE,
                    null,
                    userSentence?.userAudioFile,
                    userSentence?.sentenceModel?.audioPath,
                    userSentence?.rawReport,
                    null,
                    null,
                    userSentence?.sentenceModel?.text,
                    userSentence?.sentenceModel?.localizedText
                )
            )
        }
        return list
    }

    /**
     * Returns the localized text of the first practice activity whose speaking sentence has this
     * id. A missing practice episode, no match or a null text all give an empty string. Every
     * activity must be an ActivityModel, or the cast throws.
     */
    fun findLocalizedText(sentenceId: String, lesson: LessonModel): String {
        val practice = lesson.getEpisode(EpisodeType.Enum.PRACTICE)
        if (practice != null && practice.activities != null) {
            val activities = ArrayList<ActivityModel>()
            for (obj in practice.activities) {
                val activityModel = obj as ActivityModel
                if (activityModel.speakingSentence?.id.equals(sentenceId)) {
                    activities.add(activityModel)
                }
            }
            val activityModel = activities.firstOrNull()
            return (if (activityModel?.speakingSentence == null) null else activityModel.speakingSentence?.localizedText).orEmpty()
        }
        return ""
    }

    fun buildTimedTexts(userSentences: Array<UserSentenceModel?>?, paramModel: MelmeTiaReportParamModel): List<String> {
        var totalDuration = 0
        val list = ArrayList<String>()
        if (userSentences == null) return list

        for (model in userSentences) {
            if (model == null) continue
            val duration = if (paramModel.audioFakeDurationMs == 0) {
                0
            } else {
                (paramModel.audioDurationMs * model.duration / paramModel.audioFakeDurationMs).toInt()
            }
            list.add("[" + formatDuration(totalDuration) + "]" + model.sentenceModel.text)
            totalDuration += duration
        }
        return list
    }

    /**
     * The last field is hundredths of a second, so 65430 ms formats as 01:05.43. Minutes are not
     * capped and can exceed two digits.
     */
    private fun formatDuration(duration: Int): String {
        val min = String.format("%02d", duration / 60000)
        val sec = String.format("%02d", duration / 1000 % 60)
        val msec = String.format("%02d", duration / 10 % 100)
        return "$min:$sec.$msec"
    }

    /**
     * Joins the non-null sentence recordings, in array order, into outPath. It returns the
     * duration measured from the written file first and the sum of the sentences' own durations
     * second. Both stay 0 for an empty path or array, and the first is also 0 when the join
     * returns a non-zero code.
     */
    fun concatAudio(userSentences: Array<UserSentenceModel?>, outPath: String): Pair<Int, Int> {
        var duration: Int
        var soxDuration = 0
        if (TextUtils.isEmpty(outPath) || userSentences.isNullOrEmpty()) {
            duration = 0;
        } else {
            val inputList = ArrayList<String>()
            duration = 0
            for (userSentence in userSentences) {
                if (userSentence == null) continue
                inputList.add(userSentence.userAudioFile)
                duration += userSentence.duration.toInt()
            }
            val ret = SoxEffect.concat(inputList.toTypedArray(), outPath)
            if (ret != 0) {
                Logger2.error(PronunciationReports::class.java, "soxEffect.concat fail ret = %d", ret)
                soxDuration = 0;
            } else {
                soxDuration = AudioUtils.getDurationMillis(outPath)
            }
        }
        Logger2.info("PronunciationReportUtils", "concat audio duration = $duration, actualDuration = $soxDuration");
        return Pair(soxDuration, duration)
    }
}

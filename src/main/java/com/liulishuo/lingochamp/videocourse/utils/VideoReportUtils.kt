/*
 * Turns a learner's recorded video sentences into report data: averaged dimension scores, up to
 * three weakest words, and up to three weakest sentences with per-word scores. Only sentences
 * whose record id is non-empty count toward scores and weak words. The weak cutoff is 90 unless a
 * debug or test build overrides it through an admin setting.
 */
package com.liulishuo.lingochamp.videocourse.utils

import app.build.BuildInfo
import app.prefs.AdminConfig
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.video_course.SentenceReportModel
import com.liulishuo.video_course.WordReportModel
import java.util.HashSet
import java.util.LinkedList

object VideoReportUtils {

    fun computeScoreReport(userSentences: List<VideoSentenceModel>): ScoreReportModel {
        // Sentences with an empty record id are skipped in the sums.
        val sentences = userSentences.filter { it.record.id.isNotEmpty() }
        var overall = 0.0
        var fluency = 0.0
        var integrity = 0.0
        var pronunciation = 0.0
        var tempo = 0.0

        sentences.forEach {
            with(it.record) {
                overall += score
                fluency += this.fluency
                // Integrity blends accuracy and confidence at 40% each with raw integrity at 20%;
                // for example, 80, 90 and 100 give 32 + 36 + 20 = 88.
                integrity += (accuracy + confidence) * 0.4 + this.integrity * 0.2
                pronunciation += this.pronunciation
                // At or below 50, tempo is rebuilt from the other scores and never falls below the
                // overall score; for example, score 80, pronunciation 85, fluency 70 and accuracy
                // 90 give (80 − 68 − 7 − 4.5) / 0.05 = 10, so 80 is used.
                tempo += if (this.tempo <= 50) {
                    maxOf((score - 0.8f * this.pronunciation - 0.1f * this.fluency - 0.05f * accuracy) / 0.05f, score.toDouble())
                } else {
                    this.tempo.toDouble()
                }
                VideoCourseLogger.debug("VideoCourseReportUtils", "score is pronunciation:%f, tempo:%f, accuracy:%f, fluency:%f", this.pronunciation, this.tempo, accuracy, this.fluency)
            }
        }

        // The divisor is the size of the whole input list, with a floor of 1, so an empty list
        // yields all zeros instead of a division by zero.
        val divisor = maxOf(1, userSentences.size).toDouble()
        return ScoreReportModel(
                fluency = (fluency / divisor).toInt(),
                integrity = (integrity / divisor).toInt(),
                pronunciation = (pronunciation / divisor).toInt(),
                tempo = (tempo / divisor).toInt(),
                score = (overall / divisor).toInt()
        )
    }

    /**
     * combine the words from each sentence
     * */
    fun getWeakWordReports(userSentences: List<VideoSentenceModel>): List<WordReportModel> {
        val strongWordSet = HashSet<String>()
        val wordModels = mutableMapOf<String, WordReportModel>()
        userSentences.filter { it.record.id.isNotEmpty() }.forEach { sentence ->
            val words = sentence.spokenText.trim().split("\\s+".toRegex())
            // Words are paired with scores by position, so a sentence is skipped when its
            // whitespace-split word count differs from its score count.
            if (words.size == sentence.record.wordScores.size) {
                words.indices.forEach {
                    val text = words[it]
                    val score = sentence.record.wordScores[it]
                    val model = wordModels[text]
                    if (model == null) {
                        wordModels[text] = WordReportModel(score, text)
                    } else if (!strongWordSet.contains(text) && score < model.score) {
                        wordModels[text] = WordReportModel(score, text)
                    }
                }
            }
        }

        // 弱项分数线，可由 admin 配置覆盖
        var weakScore = 90
        // The admin override applies only in debug or test builds.
        if (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild()) {
            weakScore = AdminConfig.getInt("admin.int.report_weak_score", 90)
        }
        // Only scores strictly between 0 and the cutoff count as weak. They are sorted weakest
        // first, and at most three are kept.
        return LinkedList(wordModels.values).filter { it.score > 0 && it.score < weakScore }
                .sortedWith(Comparator { o1, o2 -> compareWordScores(o1, o2) })
                .let {
                    it.asSequence().take(minOf(it.size, 3)).toList()
                }
    }

    /**
     * Orders by ascending score, and on equal scores puts the longer word first; for example, (70,
     * "apple") sorts before (70, "cat").
     */
    private fun compareWordScores(w1: WordReportModel, w2: WordReportModel): Int {
        return if (w1.score == w2.score) {
            if (w1.word.length == w2.word.length) {
                0
            } else {
                when {
                    w1.word.length > w2.word.length -> -1
                    else -> 1
                }
            }
        } else {
            when {
                w1.score > w2.score -> 1
                else -> -1
            }
        }
    }

    /**
     * Each weak sentence carries its overall score, its display text and its per-word scores built
     * from the spoken text.
     */
    fun buildSentenceReports(sentences: List<VideoSentenceModel>): List<SentenceReportModel> {
        return getWeakestSentences(sentences).map {
            SentenceReportModel(
                    score = it.record.score,
                    sentenceText = it.text,
                    sentenceWords = toWordReports(it)
            )
        }
    }

    // 按空白拆分单词并对应单词分数
    private fun toWordReports(sentenceModel: VideoSentenceModel): List<WordReportModel> {
        val words = sentenceModel.spokenText.trim().split("\\s+".toRegex())
        // When the counts differ, an error is logged and the sentence gets an empty word list
        // rather than misaligned scores.
        return if (words.size == sentenceModel.record.wordScores.size) {
            words.indices.map {
                WordReportModel(score = sentenceModel.record.wordScores[it], word = words[it])
            }
        } else {
            VideoCourseLogger.error("VideoCourseReportUtils", "getSentenceWordModel size not match")
            emptyList()
        }
    }

    /**
     * 排序分数
     */
    private fun compareSentenceScores(s1: VideoSentenceModel, s2: VideoSentenceModel): Int {
        // Orders by ascending overall score, and on ties puts the sentence with more word scores
        // first.
        return if (s1.record.score == s2.record.score) {
            if (s1.record.wordScores.size == s2.record.wordScores.size) {
                0
            } else {
                when {
                    s1.record.wordScores.size > s2.record.wordScores.size -> -1
                    else -> 1
                }
            }
        } else {
            when {
                s1.record.score > s2.record.score -> 1
                else -> -1
            }
        }
    }

    /**
     * 过滤出低于弱项分数线的句子，取最弱的三句
     */
    private fun getWeakestSentences(list: List<VideoSentenceModel>): List<VideoSentenceModel> {
        // 弱项分数线，可由 admin 配置覆盖
        var weakScore = 90
        if (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild()) {
            weakScore = AdminConfig.getInt("admin.int.report_weak_score", 90)
        }
        // Sentences must score above 0 and below the cutoff, and the three lowest are kept.
        val sublist = list.filter { it.record.score > 0 && it.record.score < weakScore }.sortedWith(Comparator { o1, o2 -> compareSentenceScores(o1, o2) })
        return sublist.asSequence().take(minOf(sublist.size, 3)).toList()
    }
}

/*
 * Helpers for the video course code: building the three downloads for a course, composing an lls
 * merge URI from local or remote video and subtitle, deleting files in the background, and
 * formatting durations, counts and scores. getScoreLabel and getStarCount use the same 60, 85 and
 * 90 boundaries, and showStars draws getStarCount's result as star images.
 */
package com.liulishuo.lingochamp.videocourse.utils

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import app.build.AppContextHolder
import app.util3.dpToPxInt
import com.liulishuo.center.download.DownloadModel
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VCUtil {

    /**
     * One optional fractional digit: 1.5 formats as "1.5" and 2.0 as "2".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Only the zip entry gets a second download path and the true flag; the video and background
     * audio entries pass null and false.
     */
    fun buildDownloadModels(course: VideoCourseModel): ArrayList<DownloadModel> {
        return arrayListOf(
            DownloadModel(course.resource.zipUrl,
                VideoPathHelper.zipPath(course.id, course.resource.zipUrl),
                VideoPathHelper.downloadPath(course.id, course.resource.zipUrl), true),
            DownloadModel(course.resource.videoUrl,
                VideoPathHelper.videoPath(course.id, course.resource.videoUrl), null, false),
            DownloadModel(course.resource.bgAudioUrl,
                VideoPathHelper.audioPath(course.id, course.resource.bgAudioUrl), null, false)
        )
    }

    // Local files take precedence over the given URLs.
    fun buildMergeUri(
        videoPath: String?,
        subtitlePath: String?,
        videoUrl: String?,
        subtitleUrl: String?
    ): Uri? {
        // Start from the remote URLs; non-empty local paths override them below.
        var video = videoUrl
        var subtitle = subtitleUrl
        if (!videoPath.isNullOrEmpty()) {
            try {
                video = Uri.fromFile(File(videoPath)).toString()
            } catch (e: Exception) {
                // A bad local video path aborts the whole URI instead of falling back to videoUrl,
                // whereas a bad subtitle path only drops the subtitle.
                return null
            }
        }

        if (!subtitlePath.isNullOrEmpty()) {
            try {
                subtitle = Uri.fromFile(File(subtitlePath)).toString()
            } catch (e: Exception) {
                subtitle = null
            }
        }

        val subtitleParam = if (subtitle.isNullOrEmpty()) {
            null
        } else {
            Uri.parse("lls://subtitle").buildUpon()
                .appendQueryParameter("uri", subtitle)
                .appendQueryParameter("mimeType", "text/vtt")
                .build()
        }

        // Without a video there is nothing to merge, even when a subtitle exists.
        if (video.isNullOrEmpty()) {
            return null
        }

        // The video and subtitle URI are joined with a comma into one urls value, which
        // appendQueryParameter then encodes as a single parameter.
        val urls = if (subtitleParam != null) "$video,$subtitleParam" else video

        return Uri.parse("lls://merge").buildUpon()
            .appendQueryParameter("urls", urls)
            .build()
    }

    fun deleteFilesAsync(vararg files: String) {
        // Fire-and-forget on GlobalScope: callers get no completion signal. Missing files are
        // skipped, and only SecurityException is caught and logged.
        GlobalScope.launch {
            files.forEach {
                try {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: SecurityException) {
                    Log.e("VCUtil", "Delete file failed $it.", e)
                }
            }
        }
    }

    fun formatDuration(durationMs: Long): String {
        val durationSecond = durationMs / 1000
        // Seconds are truncated and minutes padded to width two with a space: 65432 ms gives 65 s,
        // shown as " 1:05".
        return String.format("%2d:%02d", durationSecond / 60, durationSecond % 60)
    }

    fun formatCount(count: Int): String {
        return when {
            count < 1000 -> {
                "$count"
            }
            // Each band divides by its own unit: 999 stays "999", 1234 gives "1.2K", and 2500000
            // gives "2.5M". Negative counts take the first branch.
            count < 1000 * 1000 -> {
                "${decimalFormat.format(count.toFloat() / 1000)}K"
            }
            count < 1000 * 1000 * 1000 -> {
                "${decimalFormat.format(count.toFloat() / (1000 * 1000))}M"
            }
            else -> {
                "${decimalFormat.format(count.toFloat() / (1000 * 1000 * 1000))}B"
            }
        }
    }

    /**
     * Scores below 60 or above 100 get an empty label.
     */
    fun getScoreLabel(score: Int): String {
        return when (score) {
            in 60 until 85 -> {
                AppContextHolder.getString(R.string.score_good)
            }
            in 85 until 90 -> {
                AppContextHolder.getString(R.string.score_great)
            }
            in 90 until 101 -> {
                AppContextHolder.getString(R.string.score_perfect)
            }
            else -> {
                ""
            }
        }
    }

    fun showStars(videoGroup: LinearLayout, score: Int, width: Int, height: Int) {
        // Clearing first makes repeated calls replace the stars rather than append to them.
        videoGroup.removeAllViews()
        val count = getStarCount(score)
        (0 until count).forEach { _ ->
            val star = ImageView(videoGroup.context)
            star.setImageResource(R.drawable.ic_vc_score_star)
            val layoutParams = LinearLayout.LayoutParams(width, height)
            // Every star, including the last, gets an 8 dp end margin.
            layoutParams.marginEnd = 8.dpToPxInt()
            videoGroup.addView(star, layoutParams)
        }
    }

    /**
     * Negative scores give zero stars and 0 to 59 give one. Scores above 100 fall to the else
     * branch and also get one, while 87, for example, gives three.
     */
    fun getStarCount(score: Int) = when {
        score < 0 -> {
            0
        }
        score < 60 -> {
            1
        }
        score in 60..84 -> {
            2
        }
        score in 85..89 -> {
            3
        }
        score in 90..100 -> {
            4
        }
        else -> {
            1
        }
    }
}

/*
 * Shows a progress and retry panel while it builds a personalised video from a course. start
 * stores the course, analytics sink and callback, then startMerging shows the spinner, waits for
 * DownloadProcessUtil to fetch the needed media and calls composeVideo. composeVideo runs
 * composeInBackground on an io scheduler. That method mixes tempo-adjusted user recordings into
 * the background audio, appends a clip encoded from a logo-and-nickname image to the video, muxes
 * the two and writes a WebVTT subtitle file. The result reaches resultCallback on the main thread,
 * and a failure switches to the retry view, whose click reruns the whole sequence.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import app.storage.CachePaths
import app.util3.setDebouncedClickListener
import analytics.UmsActionSink
import com.google.common.io.Files
import com.liulishuo.center.download.DownloadProcessUtil
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.ffmpeg.FFmpeg
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.model.MergeResultModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.utils.SoxAudioProcessor
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import com.liulishuo.lingochamp.videocourse.utils.VttTimeUtils
import com.liulishuo.sdk.utils.BitmapUtils
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.DrawUtils
import ums.UmsParam
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 合成进度界面
 * */
class VCMergeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * showLoading and showRetryView toggle these four views so that only the loading pair or only
     * the failed/retry pair is visible.
     */
    private var mergeFailedText: TextView
    private var mergeRetryText: TextView
    private var loadingIcon: ImageView
    private var loadingText: TextView

    /**
     * Set by start and invoked only from onSuccess, on the main thread, with the video and
     * subtitle paths.
     */
    private var resultCallback: ((MergeResultModel) -> Unit)? = null
    /**
     * Null until start runs, and startMerging dereferences it with !!, so start must come before
     * any merge or retry.
     */
    private var umsAction: UmsActionSink? = null
    /**
     * Empty placeholder until start replaces it; composeInBackground and generateVttFile both read
     * its sentence list.
     */
    private var videoCourse: VideoCourseModel = VideoCourseModel()

    init {
        LayoutInflater.from(context).inflate(R.layout.item_vc_merge, this, true)
        loadingIcon = findViewById(R.id.iv_vc_loading)
        loadingText = findViewById(R.id.tv_vc_loading)
        mergeFailedText = findViewById(R.id.tv_merge_failed)
        mergeRetryText = findViewById(R.id.tv_merge_retry)
    }

    /**
     * Reset in the download completion callback, so the reported "duration" covers only composing,
     * not downloading.
     */
    private var startTimeMs = SystemClock.elapsedRealtime() // 开始合成的时间戳 不包括下载


    /**
     * 获取用户昵称 最长30
     * */
    private fun getNickName(): String {
        val nick = UserHelper.getUser().nick
        // Keeps at most the first 30 characters (a 45-character nick becomes its first 30), and a
        // null nick yields "".
        return nick?.substring(0, Math.min(nick.length, 30)) ?: ""
    }

    /**
     * 合成开始
     * */
    private fun composeVideo() {
        // The same fixed name is used on every run, so any stale mix from an earlier attempt is
        // removed first; onError removes it again.
        val aacAudioPath = CachePaths.tmpPath + File.separator + "final_result_audio.aac"
        val aacAudioFile = File(aacAudioPath)
        if (aacAudioFile.exists()) {
            aacAudioFile.delete()
        }
        val originBgMp3Path = VideoPathHelper.audioPath(videoCourse.id, videoCourse.resource.bgAudioUrl)
        // Single.create turns the blocking pipeline into one emission; composeInBackground reports
        // through the emitter, and anything it throws is delivered as an error.
        val disposable = Single.create<MergeResultModel> { emitter ->
            composeInBackground(originBgMp3Path, aacAudioPath, emitter)
        }
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread()).subscribeWith(
                object : ErrorToastObserver<MergeResultModel>() {
                    // Logs succ=0 with the elapsed compose time and stops the spinner; the loading
                    // views stay visible while the callback takes over.
                    override fun onSuccess(mergeResultModel: MergeResultModel) {
                        umsAction?.doUmsAction("result",
                                UmsParam("succ", "0"),
                                UmsParam("duration", (SystemClock.elapsedRealtime() - startTimeMs).toString()))
                        VideoCourseLogger.debug(TAG, "compose succ mp4path: ${mergeResultModel.videoPath}\nvtt path: ${mergeResultModel.vttPath}")
                        loadingIcon.clearAnimation()
                        resultCallback?.invoke(mergeResultModel)
                    }

                    // Logs the failure, removes the partial AAC, switches to the retry view and
                    // reports succ=2 with the elapsed time.
                    override fun onError(e: Throwable) {
                        VideoCourseLogger.error(TAG, "合成失败:${e.message}")
                        val aacFile = File(aacAudioPath)
                        if (aacFile.exists()) {
                            aacFile.delete()
                        }
                        showRetryView()
                        umsAction?.doUmsAction("result",
                                UmsParam("succ", "2"),
                                UmsParam("duration", (SystemClock.elapsedRealtime() - startTimeMs).toString()))

                    }
                }
        )
        (context as BaseActivity).addDisposable(disposable)
    }

    /**
     * 在耗时地方添加日志
     * 合成步骤
     * 1 混音
     * 2 添加水印
     * 3 合成视音频
     * 4 生成vtt文件
     * */
    @Throws(Exception::class)
    private fun composeInBackground(originBgMp3Path: String, aacAudioPath: String, emitter: SingleEmitter<MergeResultModel>) {
        // The linked map keeps sentence order, so the i-th cut path built below lines up with the
        // i-th entries of startTimeList and endTimeList.
        val recordMap = linkedMapOf<String, Float>()
        val startTimeList = mutableListOf<Double>()
        val endTimeList = mutableListOf<Double>()
        for (sentence in videoCourse.sententces) {
            // Sentences without a recording id are skipped entirely, so they add no time window to
            // the mix.
            if (sentence.record.id.isNotEmpty()) {
                // A missing rate is treated as 1.0, i.e. normal speed.
                recordMap[sentence.record.recordFilePath] = sentence.recordRate ?: 1.0f
            } else {
                continue
            }
            // Millisecond offsets become seconds for the mixer, e.g. 12500 ms becomes 12.5.
            startTimeList.add(sentence.startAtMs / 1000.0)
            endTimeList.add(sentence.endAtMs / 1000.0)
        }
        val start = System.currentTimeMillis()

        val userRecordCutPaths = mutableListOf<String>()
        for ((k, v) in recordMap) {
            // Replaces the first literal ".wav", so "rec1.wav" gets the cut file "rec1_cut.wav"
            // beside it.
            val fullPath = k.replaceFirst(".wav", "_cut.wav")
            // The tempo factor is 2 minus the recorded rate: a rate of 0.8 gives "1.2", and 1.0
            // leaves the tempo unchanged.
            SoxAudioProcessor.applyTempo(k, fullPath, (2 - v).toString())
            userRecordCutPaths.add(fullPath)
        }
        VideoCourseLogger.debug(TAG, "convert cost = %d", (System.currentTimeMillis() - start))
        //开始混音
        var ret = SoxAudioProcessor.mixAudio(originBgMp3Path, aacAudioPath, userRecordCutPaths.toTypedArray(), startTimeList.toDoubleArray(), endTimeList.toDoubleArray())
        VideoCourseLogger.debug(TAG, "AudioMixer cost = %d", (System.currentTimeMillis() - start))

        // A non-zero mixer result ends the pipeline; tryOnError does not throw if the subscriber
        // has already been disposed.
        if (ret != 0) {
            emitter.tryOnError(RuntimeException("mix error ret = $ret"))
            return
        }
        // 添加水印
        val noAudioVideoAbsolute = doWaterMark(VideoPathHelper.videoPath(videoCourse.id, videoCourse.resource.videoUrl))
        VideoCourseLogger.debug(TAG, "doWaterMark cost = %d", (System.currentTimeMillis() - start))
        val startTime = System.currentTimeMillis()

        val composeMp4AbsolutePath: String = VideoPathHelper.newVideoPath(videoCourse.id)
        // Combines that video with the mixed AAC into a fresh per-course output path; a non-zero
        // result is reported as a mux error.
        ret = FFmpeg.mux(noAudioVideoAbsolute, aacAudioPath, composeMp4AbsolutePath)

        VideoCourseLogger.debug(TAG, "ffmpeg mux cost = %d", (System.currentTimeMillis() - startTime))

        if (ret != 0) {
            emitter.tryOnError(RuntimeException("mux error ret = $ret"))
            return
        }
        // When this admin flag is on, an error is reported after a successful mux, so the retry
        // path runs while the muxed file stays on disk.
        if (AdminConfig.getBoolean2("admin.bool.vc_merge_crash")) {
            emitter.onError(Exception("主动触发crash"))
            return
        }
        val subtitlePath = VideoPathHelper.newSubtitlePath(videoCourse.id)
        // Subtitles are written only after the video succeeded, and the success carries both
        // paths.
        generateVttFile(subtitlePath)
        emitter.onSuccess(MergeResultModel(composeMp4AbsolutePath, subtitlePath))
    }

    @Throws(IOException::class)
    private fun doWaterMark(path: String): String {
        val cachePath = CachePaths.tmpPath
        // This fixed output name is reused across runs, so any previous file is deleted before the
        // new one is moved in.
        val output = cachePath + File.separator + "vc_water_mark.mp4"
        var outputFile = File(output)
        if (outputFile.exists()) {
            outputFile.delete()
        }
        val waterMarkImage = generateWaterMark(path)
        val start = System.currentTimeMillis()
        // Temporary names come from the current time plus a "1" or "2" suffix, keeping the image
        // clip and the concatenated result apart.
        val waterMarkImageOnlyVideo = File(cachePath, System.currentTimeMillis().toString() + "1.mp4")
        val originVideoNewPathTemp = File(cachePath, System.currentTimeMillis().toString() + "2.mp4")

        // The concat step runs only if encoding the image clip returned 0; the clip is appended
        // after the source video.
        var ret = FFmpeg.encode(path, waterMarkImage, waterMarkImageOnlyVideo.absolutePath)
        VideoCourseLogger.debug(TAG, "doWaterMark ffmpeg encode cost = %d", System.currentTimeMillis() - start)

        if (ret == 0) {
            ret = FFmpeg.concat(arrayOf(path, waterMarkImageOnlyVideo.absolutePath), originVideoNewPathTemp.absolutePath)
        }
        VideoCourseLogger.debug(TAG, "doWaterMark ffmpeg concat cost = %d", System.currentTimeMillis() - start)
        var success = false
        // On success the concatenated temp file becomes the fixed output; on any failure both
        // temps are deleted and the source path is returned instead.
        if (ret == 0) {
            //拼接成功，写入输出文件
            Files.move(originVideoNewPathTemp, outputFile)
            waterMarkImageOnlyVideo.delete()
            success = true
        } else {
            waterMarkImageOnlyVideo.delete()
            originVideoNewPathTemp.delete()
            outputFile = File(path)
            VideoCourseLogger.error(TAG, "ffmpeg.append error ret = $ret")
        }
        VideoCourseLogger.debug(TAG, "generate success = %s video path = %s", success, outputFile.absolutePath)
        return outputFile.absolutePath
    }

    /**
     * 生成字幕
     * */
    @Throws(Exception::class)
    private fun generateVttFile(outputPath: String) {
        // Three parallel lists hold one entry per sentence, including sentences without a
        // recording, which the audio mix skips.
        val allContents = mutableListOf<String>()
        val startAts = mutableListOf<Long>()
        val endAts = mutableListOf<Long>()
        Log.d(TAG, "generateVttFile: $outputPath")

        for (sentence in videoCourse.sententces) {
            allContents.add(sentence.text)
            startAts.add(sentence.startAtMs)
            endAts.add(sentence.endAtMs)
        }
        VttTimeUtils.writeWebVtt(allContents, startAts, endAts, outputPath)
    }

    @Throws(IOException::class)
    private fun generateWaterMark(path: String): String {
        //get video metadata
        val media = MediaMetadataRetriever()
        media.setDataSource(path)
        // Reads the real frame size so the watermark image matches the video dimensions exactly.
        val metaHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
        val metaWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
        media.release()
        // Layout is designed for 1280x720 and scaled per axis: a 1920x1080 video gives cx = cy =
        // 1.5, so the logo is loaded at 522x355.
        val cx = metaWidth / 1280f
        val cy = metaHeight / 720f
        val start = System.currentTimeMillis()
        VideoCourseLogger.info(TAG, "generateWaterMark start realHeight:" + metaHeight + " realWidth:" + metaWidth)
        // The white full-frame bitmap becomes the frame image that FFmpeg.encode receives in
        // doWaterMark.
        val waterMarkBitmap = Bitmap.createBitmap(metaWidth, metaHeight, Bitmap.Config.ARGB_8888) //创建一个相同大小的画布
        val canvas = Canvas(waterMarkBitmap)         //画布绘制到水印图上
        canvas.drawColor(DrawUtils.getColor(R.color.lc_white))
        // 以 1280x720 为基准按视频实际尺寸缩放
        val icon = BitmapUtils.loadScaled(R.drawable.ic_compose_logo, (348f * cx).toInt(), (237f * cy).toInt())
        // The icon is painted through a shader onto a rect of exactly its own size, giving an
        // anti-aliased copy of the logo.
        val shader = BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        val rect = RectF(0f, 0f, icon.width.toFloat(), icon.height.toFloat())
        canvas.save()
        // Places the logo's top-left at (466, 241.5) in 1280x720 units; at 1920x1080 that is (699,
        // 362.25).
        canvas.translate(932f * cx / 2, 483f * cy / 2)
        canvas.drawRect(rect, paint)
        canvas.restore()
        val textPaint = TextPaint()
        textPaint.color = DrawUtils.getColor(R.color.lc_40_jade)
        // Text size scales only with width: 36 at 1280 wide, 54 at 1920.
        textPaint.textSize = 36f * cx
        textPaint.isAntiAlias = true
        val userNick: String = AppContextHolder.getString(R.string.vc_compose_name, getNickName())
        // The nickname line is centred horizontally at y = 508.5 base units, i.e. 762.75 at 1080
        // high.
        DrawUtils.drawTextCentered(canvas, textPaint, userNick, 1280 * cx / 2, (360 + 118.5f + 30) * cy)

        // The same PNG path is overwritten on each call; PNG is lossless, so the quality value of
        // 90 has no effect.
        val waterMarkPath: String = CachePaths.tmpPath + File.separator + "watermark.png"
        val fos = FileOutputStream(waterMarkPath)
        waterMarkBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
        fos.close()
        VideoCourseLogger.debug(TAG, "generateWaterMark cost = %d", System.currentTimeMillis() - start)
        return waterMarkPath
    }

    private fun showLoading() {
        loadingIcon.visibility = View.VISIBLE
        // The rotation is loaded and restarted on every call, including each retry.
        val loadAnimation = AnimationUtils.loadAnimation(AppContextHolder.getAppContext(), R.anim.anim_rotation)
        loadingIcon.startAnimation(loadAnimation)
        loadingText.visibility = View.VISIBLE
        mergeFailedText.visibility = View.INVISIBLE
        mergeRetryText.visibility = View.INVISIBLE
    }

    private fun showRetryView() {
        loadingIcon.visibility = View.INVISIBLE
        loadingText.visibility = INVISIBLE
        mergeFailedText.visibility = View.VISIBLE
        mergeRetryText.visibility = View.VISIBLE
        loadingIcon.clearAnimation()
        // The listener is reattached whenever the retry view appears, and a click reruns the
        // download check and compose with the same course.
        mergeRetryText.setDebouncedClickListener {
            startMerging()
        }
    }

    private fun startMerging() {
        showLoading()
        // The completion lambda runs only after the download step finishes, and it restarts the
        // compose timer before composing.
        val needDownloadList = VCUtil.buildDownloadModels(videoCourse)
        DownloadProcessUtil.start2(needDownloadList, umsAction!!) {
            startTimeMs = SystemClock.elapsedRealtime()
            composeVideo()
        }
    }

    companion object {
        const val TAG : String = "VCMergeView"
    }

    /**
     * 发起合成请求 查询本地是否下载好
     * 未下载 视频/音频 下载后开始合成
     * 合成中 显示loading界面
     * 合成失败 显示失败重试界面
     * 合成成功 回调出去
     * */
    fun start(videoCourseModel: VideoCourseModel, umsActionImp: UmsActionSink, resultCallback: ((MergeResultModel) -> Unit)?) {
        // Stores the inputs that every later step reads, then begins immediately; calling again
        // replaces the course and callback for later runs.
        videoCourse = videoCourseModel
        umsAction = umsActionImp
        this.resultCallback = resultCallback
        startMerging()
    }

}

/*
 * A compact audio row: play/pause button, seek bar and elapsed/total labels tied to one path on a
 * LingoPlayer that other rows may share. setupAudio must run first; it stores the player and wires
 * the button and seek bar. Pressing play loads the path if needed and registers a listener that
 * flips the icon and starts or stops a timer copying the player's position into the label and bar.
 * Attach and detach re-add or remove that listener and stop the timer, so a row shown again
 * resumes its progress.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.build.RxSchedulers
import app.player.util.isCurrentUrl
import app.player.util.isCurrentUrlPlaying
import app.player.util.loadSource
import app.player.util.needsPlaybackStart
import com.google.android.exoplayer2.Player
import com.liulishuo.center.utils.AudioUtils
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingoplayer.LingoPlayer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.liulishuo.lingoplayer.PlayerEventListener
import logging.Logger2
import java.util.concurrent.TimeUnit

class PracticeAudioPlayer @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null or disposed means no timer is running; startProgressTimer checks this so it never
     * starts a second one.
     */
    private var progressDisposable: Disposable? = null

    private var player: LingoPlayer? = null

    private var playerListener: PlayerEventListener? = null

    /**
     * Path from the last setupAudio; onAttachedToWindow uses it to tell whether this row is still
     * the player's current source.
     */
    private var currentAudioPath: String? = null

    private lateinit var mBtnAudioPlay: ImageView

    private lateinit var mTvAudioProgress: TextView

    private lateinit var mTvAudioDuration: TextView

    private lateinit var mSeekBarAudio: SeekBar

    init {
        bindViews()
    }

    private fun bindViews() {
        LayoutInflater.from(context).inflate(R.layout.learn_practice_audio_player, this, true)
        mSeekBarAudio = findViewById(R.id.seekbar_audio)
        mBtnAudioPlay = findViewById(R.id.btn_audio_play)
        mBtnAudioPlay.setImageResource(R.drawable.ic_audio_play)
        mTvAudioDuration = findViewById(R.id.tv_audio_duration)
        mTvAudioProgress = findViewById(R.id.tv_audio_progress)
    }


    private fun startProgressTimer() {
        refreshProgress()
        if (progressDisposable == null || progressDisposable?.isDisposed == true) {
            // Ticks every millisecond on the io scheduler and switches to main for the refresh, so
            // the labels follow playback until disposed.
            progressDisposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                    .timeInterval()
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .subscribe { refreshProgress() }
        }
    }

    private fun refreshProgress() {
        mTvAudioProgress.text = AudioUtils.formatDurationLong(player?.getCurrentPosition() ?: 0)
        // The bar's max is the duration given to setupAudio, so position and duration share one
        // unit: max 30000 and position 15000 put the thumb at the middle.
        mSeekBarAudio.progress = (player?.getCurrentPosition() ?: 0).toInt()
    }

    fun setupAudio(audioPath: String, i: Int, audioPlayer: LingoPlayer) {
        // Removes a previous binding's listener from the previously stored player, so a reused row
        // stops reacting to its old path.
        playerListener?.let { player?.removeListener(it) }
        playerListener = null
        currentAudioPath = audioPath
        mTvAudioDuration.text = AudioUtils.formatDuration(i)

        mSeekBarAudio.max = i
        mSeekBarAudio.setOnSeekBarChangeListener(SeekBarListener(audioPlayer, audioPath))
        mBtnAudioPlay.setOnClickListener {
            // If the player reports this path as current, the click only pauses; otherwise it
            // loads the path when needed and plays.
            if (audioPlayer.isCurrentUrl(audioPath)) {
                audioPlayer.pause()
            } else {
                if (audioPlayer.needsPlaybackStart(audioPath)) {
                    // 当前音频需要播放：加载当前音频
                    audioPlayer.loadSource(audioPath)
                }

                audioPlayer.play()
                // Each play click replaces this row's listener. It stays until another path becomes
                // current or playback ends.
                playerListener?.let { audioPlayer.removeListener(it) }
                audioPlayer.addListener(object : PlayerEventListener(audioPlayer) {
                    override fun onProgressUpdate(position: Long) {
                        super.onProgressUpdate(position)
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean,
                                                      playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        // 只考虑当前播放的音频
                        if (audioPlayer.isCurrentUrlPlaying(audioPath) && playbackState != Player.STATE_ENDED) {
                            if (audioPlayer.isPlaying()) {
                                mBtnAudioPlay.setImageResource(R.drawable.ic_audio_pause)
                                startProgressTimer()
                            } else {
                                mBtnAudioPlay.setImageResource(R.drawable.ic_audio_play)
                                refreshProgress()
                                progressDisposable?.dispose()
                            }
                        } else {
                            audioPlayer.removeListener(this)
                            mBtnAudioPlay.setImageResource(R.drawable.ic_audio_play)
                            refreshProgress()
                            progressDisposable?.dispose()
                        }
                    }


                }.also { playerListener = it })
            }

        }
        this.player = audioPlayer
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each guard returns for a row that was never set up or never played, leaving its views as
        // they are.
        val audioPlayer = player ?: return
        val listener = playerListener ?: return
        val path = currentAudioPath ?: return
        // Only a row whose path is still current re-adds its listener and resumes the timer;
        // others just show the play icon and the player's position.
        if (audioPlayer.isCurrentUrl(path)) {
            audioPlayer.addListener(listener)
            mBtnAudioPlay.setImageResource(R.drawable.ic_audio_pause)
            startProgressTimer()
        } else {
            mBtnAudioPlay.setImageResource(R.drawable.ic_audio_play)
            refreshProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching unhooks the listener but keeps it in playerListener, so onAttachedToWindow can
        // add it back.
        progressDisposable?.dispose()
        playerListener?.let { player?.removeListener(it) }
        Logger2.debug(this, "onDetachedFromWindow")
    }

    class SeekBarListener(private val player: LingoPlayer,
                          private val audioPath: String)
        : SeekBar.OnSeekBarChangeListener {
        /**
         * Records whether this path was current when the drag began, so playback resumes only when
         * the drag paused it.
         */
        private var isPlaying: Boolean = false

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isPlaying = player.isCurrentUrl(audioPath)
            if (isPlaying) {
                player.pause()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // When this path is the player's source, seeks to the dragged position, or to 0 when
            // seekBar is null.
            if (Uri.parse(audioPath) == player.currentUri()) {
                player.seekTo(seekBar?.progress?.toLong() ?: 0)
            }
            if (isPlaying) {
                player.play()
            }
        }

    }
}

/*
 * Shows one teaching sentence: its text, a title, and an optional media block holding a picture
 * and an audio player. onInitArguments reads the sentence from a bundle. onLazyInit needs that
 * value set first; it looks up the views and decides which parts are visible.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.widget.PracticeAudioPlayer
import com.liulishuo.model.course.SentenceModel
import glide.image.ImageLoader

class LearnTeachingFragment : BasePracticeFragment() {

    companion object Factory {
        fun newInstance(sentence: SentenceModel?): LearnTeachingFragment {
            val fragment = LearnTeachingFragment()
            val args = Bundle()
            args.putParcelable("sentence", sentence)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mSentence: SentenceModel
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mImgPicture: ImageView
    private lateinit var mLayoutAudio: View
    private lateinit var mLayoutMedia: View

    private var audioPlayer: PracticeAudioPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.learn_fragment_teaching
    }

    override fun onInitArguments(params: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(params, savedInstanceState)

        // Throws if the state bundle is null or holds no "sentence"; onLazyInit relies on
        // mSentence being set here.
        mSentence = savedInstanceState?.getParcelable("sentence")!!
    }

    override fun onLazyInit() {
        super.onLazyInit()

        mTvTitle = requireView().findViewById<android.view.View>(R.id.tv_title) as TextView
        mImgPicture = requireView().findViewById<android.view.View>(R.id.img_picture) as ImageView
        mTvContent = requireView().findViewById<android.view.View>(R.id.tv_content) as TextView
        mLayoutMedia = requireView().findViewById(R.id.layout_teaching_media)
        mLayoutAudio = requireView().findViewById(R.id.layout_practice_audio)

        // The audio title replaces the normal one only when an audio path exists; a picture alone
        // keeps the normal title.
        var titleID = R.string.learn_study_title_normal
        if(mSentence.picturePath == null && mSentence.audioPath == null){
            mLayoutMedia.visibility = View.GONE
        } else{
            mLayoutMedia.visibility = View.VISIBLE
            if (mSentence.audioPath != null){
                titleID = R.string.learn_study_title_audio
                mLayoutAudio.visibility = View.VISIBLE
                // playAudio assigns audioPlayer, so it must run before the background calls below;
                // with no audio, audioPlayer is still null on first init and those calls do
                // nothing.
                playAudio(mSentence.audioPath!!, mSentence.audioDuration)
            } else {
                mLayoutAudio.visibility = View.GONE
            }
            if(mSentence.picturePath != null){
                mImgPicture.visibility = View.VISIBLE
                ImageLoader.loadImage(mImgPicture, mSentence.picturePath)
                // A player placed above a picture gets a different background from a player shown
                // alone.
                audioPlayer?.setBackgroundResource(R.drawable.learn_bg_audio_player_above_picture)
            } else{
                mImgPicture.visibility = View.GONE
                audioPlayer?.setBackgroundResource(R.drawable.learn_bg_audio_player)
            }
        }

        mTvTitle.setText(titleID)
        // Prefers the localized text and falls back to the raw text when it is null.
        mTvContent.text = mSentence.localizedText ?: mSentence.text
    }

    private fun playAudio(audioPath: String, duration:Int) {
        // Looks up the same layout_practice_audio view as mLayoutAudio, this time as a
        // PracticeAudioPlayer, and hands it the path, duration and mLingoPlayer.
        audioPlayer = requireView().findViewById<android.view.View>(R.id.layout_practice_audio) as PracticeAudioPlayer?
        audioPlayer?.apply {
            setupAudio(audioPath, duration, mLingoPlayer)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

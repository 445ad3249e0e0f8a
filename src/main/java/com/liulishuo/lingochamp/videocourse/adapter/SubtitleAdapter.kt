/*
 * Feeds a list of subtitle sentences to a RecyclerView, binding each row through SubtitleVH with
 * the display language, the playback process state, and flags for the last row and the highlighted
 * current row. Only replaceSentences triggers a rebind; the other setters only store values, so
 * the caller has to request a refresh before a change shows on screen.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.utils.ProcessState
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseScrollSubtitleView

class SubtitleAdapter : RecyclerView.Adapter<SubtitleVH>() {
    /**
     * The listener and text filter are handed to each holder when it is created, so setting them
     * after holders exist does not reach those holders.
     */
    private var listener: VideoCourseScrollSubtitleView.OnClickCallBack? = null
    private var textFilter: ((String) -> Boolean)? = null
    private var currentIndex = 0
    private var sentences = arrayListOf<VideoSentenceModel>()
    private var language = VideoCourseScrollSubtitleView.SubTitleLanguage.BOTH
    private var processState = ProcessState.BUFFERING

    override fun onBindViewHolder(holder: SubtitleVH, position: Int) {
        sentences[position]?.let {
            holder.bind(it, language, position == sentences.size - 1, processState, position == currentIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleVH {
        return SubtitleVH(parent, listener, textFilter)
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun replaceSentences(arrayList: List<VideoSentenceModel>, index: Int) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        sentences.clear()
        sentences.addAll(arrayList)
        currentIndex = index
        notifyDataSetChanged()
    }

    fun setProcessState(state: ProcessState) {
        processState = state
    }

    override fun getItemCount(): Int = sentences.size

    fun setListener(callback: VideoCourseScrollSubtitleView.OnClickCallBack?) {
        listener = callback
    }

    fun setLanguage(language: VideoCourseScrollSubtitleView.SubTitleLanguage) {
        this.language = language
    }

    fun setTextFilter(filter: ((String) -> Boolean)?) {
        textFilter = filter
    }
}

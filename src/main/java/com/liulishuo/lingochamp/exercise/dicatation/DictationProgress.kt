/*
 * Keeps a zero-based index into the data's sentence list that callers move and reset, and derives
 * the current sentence and the first and last flags from it.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.exercise.base.entity.VacanciesSentence

/**
 * 听力句子列表的进度状态
 */
class DictationProgress(private val data: DictationData) {
    /** 当前指向的索引 **/
    private var currentIndex = 0

    /**
     * Reads the list at the index, so an index outside 0 until size throws on access.
     */
    val currentSentence: VacanciesSentence
        get() = data.sentenceList[currentIndex]

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    val isFirst: Boolean
        get() = currentIndex == 0

    /**
     * For an empty list, size - 1 is -1, so isLast is false while isFirst is true.
     */
    val isLast: Boolean
        get() = currentIndex == data.sentenceList.size - 1

    /** 重置 **/
    fun reset() {
        currentIndex = 0
    }
}

/*
 * Tracks a level's learning position as a Serializable value: its status, unlocked and
 * last-clicked unit, last-clicked lesson and flags. It can refresh itself from the per-level
 * lesson cache.
 */
package com.liulishuo.lingochamp.pc.model

import com.liulishuo.lingochamp.pc.util.PcLessonCache
import java.io.Serializable

data class PcLessonPos(
    var status: LevelStatus = LevelStatus.LEARNING,
    var unlockUnitIndex: Int = 0,
    var lastClickUnitIndex: Int = 0,
    var lastClickLessonId: String = "",
    var normalLessonId: String = "",
    var lastClickLevelTestFlag: Boolean = false,
    var shouldGoNext: Boolean = false
) : Serializable {

    /**
     * Copies every field from the cached entry for levelIndex. When the cache returns null, the
     * current values stay as they are.
     */
    fun loadFromCache(levelIndex: Int) {
        PcLessonCache.instance.getLessonPos(levelIndex)?.let {
            status = it.status
            unlockUnitIndex = it.unlockUnitIndex
            lastClickUnitIndex = it.lastClickUnitIndex
            lastClickLessonId = it.lastClickLessonId
            normalLessonId = it.normalLessonId
            lastClickLevelTestFlag = it.lastClickLevelTestFlag
            shouldGoNext = it.shouldGoNext
        }
    }
}

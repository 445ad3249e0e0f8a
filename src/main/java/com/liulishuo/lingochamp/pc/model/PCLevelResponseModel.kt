/*
 * Holds one course level's units plus its finished flag, index and star total, with lookups over
 * the units' lessons. checkIndexSafe clamps a cached unit position to the unit count and saves it
 * under levelIndex; updateStarCount adds the same amount to a lesson, its unit and this level.
 */
package com.liulishuo.lingochamp.pc.model

import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import java.io.Serializable

data class PCLevelResponseModel(
    val levelId: String,
    val hasLevelTest: Boolean,
    var units: List<PCUnitModel>
) : Serializable {
    var finished = false
    var levelIndex = 0
    var stars = 0

    fun checkIndexSafe(pcCache: PcLessonPos) {
        // With no units the bound is -1, so both indices end at most -1.
        pcCache.unlockUnitIndex = pcCache.unlockUnitIndex.coerceAtMost(units.size - 1)
        pcCache.lastClickUnitIndex = pcCache.lastClickUnitIndex.coerceAtMost(units.size - 1)
        PremiumCourseLog.d(
            "PCLevelResponseModel",
            "checkIndexSafe unlockUnitIndex:${pcCache.unlockUnitIndex} lastClickUnitIndex:${pcCache.lastClickUnitIndex}"
        )
        PcLessonCache.instance.saveLessonPos(levelIndex, pcCache)
    }

    fun getNormalLessonId(): String {
        units.forEach { unit ->
            val firstLesson = unit.lessons.firstOrNull {
                !it.isFinished
            }
            if (firstLesson != null) return firstLesson.id
        }
        // Reached when there are no units or every lesson is finished.
        return ""
    }

    fun getUnitIndexByLessonId(lessonId: String): Int {
        units.forEach { unit ->
            unit.lessons.forEachIndexed { index, pcLessonModel ->
                if (pcLessonModel.id == lessonId) {
                    // This is the lesson's position within its unit; 0 is also returned when
                    // nothing matches.
                    return index
                }
            }
        }
        return 0
    }

    fun updateStarCount(lessonId: String, count: Int) {
        units.forEach { unit ->
            unit.lessons.singleOrNull { it.id == lessonId }?.let {
                it.stars += count
                unit.stars += count
                stars += count
            }
        }
    }
}

package com.liulishuo.lingochamp.pc.util

/** A level's test opens once the level's lessons have earned enough stars. */
object PcLevelUtil {
    /** Stars a level needs before its level test opens (the same rule as the level page's). */
    fun requiredStarCount(levelIndex: Int): Int = PcLessonHelper.getColorShade(levelIndex)

    fun isLevelTestUnlocked(levelIndex: Int, starCount: Int): Boolean = starCount >= requiredStarCount(levelIndex)
}

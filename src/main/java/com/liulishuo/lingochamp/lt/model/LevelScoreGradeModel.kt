/*
 * Holds one grade row: an Int icon, a title and score text.
 */
package com.liulishuo.lingochamp.lt.model

data class LevelScoreGradeModel(val icon: Int, val title: String, val score: String)

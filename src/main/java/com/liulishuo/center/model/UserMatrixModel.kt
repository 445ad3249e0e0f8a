/*
 * Holds one day's study duration figures and five skill progress values, all zero by default.
 */
package com.liulishuo.center.model

data class UserMatrixModel(
    var dayKey: Int = 0,
    var studyDurationGoalSec: Int = 0,
    var studyDurationSec: Int = 0,
    var pcSkillProgressGrammar: Float = 0f,
    var pcSkillProgressListening: Float = 0f,
    var pcSkillProgressSpeaking: Float = 0f,
    var pcSkillProgressReading: Float = 0f,
    var pcSkillProgressVocabulary: Float = 0f
) {
    companion object {
        /**
         * Marker value with every field set to -1, so it differs from the all-zero default.
         */
        val INVALID_USER_MATRIX = UserMatrixModel(-1, -1, -1, -1F, -1F, -1F, -1F, -1F)
    }
}

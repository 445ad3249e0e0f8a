/*
 * Wrapper that Gson turns into lesson answer JSON, with the list under exerciseAnswers.
 */
package com.liulishuo.lingochamp.pc.util

data class PersistenceLessonAnswerModel(
        var exerciseAnswers: List<FlutterActivityInfoModel>
) {
}

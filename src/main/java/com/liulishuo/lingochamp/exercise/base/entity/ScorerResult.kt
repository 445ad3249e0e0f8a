/*
 * Sealed scoring result whose single case holds a nullable report and a nullable user audio path.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport

sealed class ScorerResult {
    data class OldScorerResultData(val report: EngzoScorerReport?, val userAudioPath: String?) : ScorerResult()
}

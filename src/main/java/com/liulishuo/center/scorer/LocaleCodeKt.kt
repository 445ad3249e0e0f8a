/*
 * Maps a two-letter language code to a scorer locale kind; the match is exact and case-sensitive,
 * so any other code falls back to EN_US.
 */
package com.liulishuo.center.scorer

import com.liulishuo.algorithm.speech.SpeechScorerProto

/**
 * For example, "fr" or "PT" both yield EN_US, the same as "EN".
 */
fun String.kindFromCode(): SpeechScorerProto.ScorerLocale.Kind {
    return when (this) {
        "DE" -> SpeechScorerProto.ScorerLocale.Kind.DE_DE
        "EN" -> SpeechScorerProto.ScorerLocale.Kind.EN_US
        "ES" -> SpeechScorerProto.ScorerLocale.Kind.ES_MX
        "FR" -> SpeechScorerProto.ScorerLocale.Kind.FR_FR
        "JA" -> SpeechScorerProto.ScorerLocale.Kind.JA_JP
        "KO" -> SpeechScorerProto.ScorerLocale.Kind.KO_KR
        else -> SpeechScorerProto.ScorerLocale.Kind.EN_US
    }
}

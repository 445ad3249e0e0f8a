/*
 * Voice playback parameters holding a file path and a complete value, both nullable.
 */
package com.liulishuo.alix.model

data class PlayVoiceJSParamsModel(
    val filePath: String?,
    val complete: String?
) : JSParamsModel()

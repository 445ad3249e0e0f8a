/*
 * Stop-lesson parameters holding a single required, non-null channelId string and nothing else.
 */
package com.liulishuo.alix.model

data class StopLessonJSParamsModel(val channelId: String) : JSParamsModel()

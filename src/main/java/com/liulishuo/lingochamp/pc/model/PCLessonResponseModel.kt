/*
 * Serializable wrapper whose only content is the string pbString.
 */
package com.liulishuo.lingochamp.pc.model

import java.io.Serializable

data class PCLessonResponseModel(val pbString: String) : Serializable

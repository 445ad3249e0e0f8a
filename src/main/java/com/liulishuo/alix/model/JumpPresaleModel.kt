/*
 * Parameter model holding a single type string as a JSParamsModel.
 */
package com.liulishuo.alix.model

data class JumpPresaleModel(
    val type: String
) : JSParamsModel()

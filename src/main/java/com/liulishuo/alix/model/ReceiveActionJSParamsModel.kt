/*
 * Parameter model holding a single listener string as a JSParamsModel.
 */
package com.liulishuo.alix.model

data class ReceiveActionJSParamsModel(
    val listener: String
) : JSParamsModel()

/*
 * Result model that carries a single action name string as a JSResultModel.
 */
package com.liulishuo.alix.model

data class ActionJSResultModel(
    val action: String
) : JSResultModel()

/*
 * Serializable result that carries a single integer statusBarHeight and no other fields.
 */
package com.liulishuo.alix.model

import java.io.Serializable

data class StatusBarHeightJSResultModel(val statusBarHeight: Int) : JSResultModel(), Serializable

/*
 * Status bar toggle parameters with one required boolean hidden flag and nothing else.
 */
package com.liulishuo.alix.model

data class ToggleStatusBarJSParamsModel(val hidden: Boolean) : JSParamsModel()

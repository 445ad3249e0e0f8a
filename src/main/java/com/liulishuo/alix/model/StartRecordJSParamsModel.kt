/*
 * Record-start parameters that carry only one optional complete string, which may be null.
 */
package com.liulishuo.alix.model

data class StartRecordJSParamsModel(
    val complete: String?
) : JSParamsModel()

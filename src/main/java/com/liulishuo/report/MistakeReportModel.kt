/*
 * Serializable, read-only record holding a single mistake count.
 */
package com.liulishuo.report

import java.io.Serializable

data class MistakeReportModel(
        val mistakeCount:Int
):Serializable

/*
 * Holds a success string, and the nested CompleteParams keeps duration, uri and opus as strings
 * that default to empty.
 */
package com.liulishuo.lingochamp.web.model

data class StartRecordModel(
        var success: String = ""
) {
    data class CompleteParams(
            var duration: String = "",
            var uri: String = "",
            var opus: String = ""
    )
}

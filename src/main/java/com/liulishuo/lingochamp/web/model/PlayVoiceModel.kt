/*
 * Holds a uri and requestId, with success defaulting to an empty string.
 */
package com.liulishuo.lingochamp.web.model

data class PlayVoiceModel(
    var uri: String,
    var requestId: String,
    var success: String = ""
) {
    /**
     * Same uri and requestId pair, with duration in place of success.
     */
    data class ParamModel(
        var uri: String,
        var requestId: String,
        var duration: String = ""
    )
}

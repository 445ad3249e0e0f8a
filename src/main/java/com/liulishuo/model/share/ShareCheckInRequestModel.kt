/*
 * Pairs a check-in share payload with a type tag, which defaults to TYPE_CHEECK_IN.
 */
package com.liulishuo.model.share

data class ShareCheckInRequestModel(
        var type: String = TYPE_CHEECK_IN,
        var data: ShareCheckInModel
) {
    companion object {
        const val TYPE_CHEECK_IN = "CheckInShares"
    }
}

/*
 * Carries the image URL of a check-in share inside a request.
 */
package com.liulishuo.model.share

data class ShareCheckInModel(
        var imageUrl: String = ""
)

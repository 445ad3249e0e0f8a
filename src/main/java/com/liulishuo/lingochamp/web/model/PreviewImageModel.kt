/*
 * Holds a required, mutable list of image strings and a nullable current string.
 */
package com.liulishuo.lingochamp.web.model

import java.util.ArrayList

data class PreviewImageModel(
        var current: String?,
        var images: ArrayList<String>
)

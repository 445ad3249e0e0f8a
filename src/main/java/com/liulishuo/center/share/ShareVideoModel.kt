/*
 * Wraps the optional Uri of a video to share, null by default.
 */
package com.liulishuo.center.share

import android.net.Uri

data class ShareVideoModel(

        var shareVideoUri: Uri? = null
)

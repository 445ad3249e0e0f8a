/*
 * Holds a shareable image as a Uri and/or a file path.
 */
package com.liulishuo.center.share

import android.net.Uri

data class ShareImageModel(var shareImageUri: Uri? = null, var shareImagePath: String? = null)

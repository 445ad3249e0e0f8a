/*
 * Describes the scorer model for one locale. Its cached file lives under resourcePath/delite and
 * is named by the text after the URL's last slash, or by the whole url if it has none.
 */
package com.liulishuo.center.scorer

import com.liulishuo.algorithm.speech.SpeechScorerProto.ScorerLocale.Kind
import app.storage.CachePaths
import java.io.File

data class DeliteResource(
    val kind: Kind, val url: String, val md5: String? = null, val internal: Boolean = false
) {
    val file: File by lazy {
        val deliteDir = File(CachePaths.resourcePath, "delite")
        val index = url.lastIndexOf('/') + 1
        val name = url.substring(index)
        File(deliteDir, name)
    }
}

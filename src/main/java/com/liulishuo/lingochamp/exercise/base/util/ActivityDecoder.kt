/*
 * Turns a Base64 string into an Activity message by decoding the text to bytes and handing them to
 * the Activity adapter.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.util.Base64
import com.liulishuo.lq.Activity
import java.util.InvalidPropertiesFormatException

class ActivityDecoder {
    companion object {
        @Throws(InvalidPropertiesFormatException::class)
        fun decodeActivity(content: String): Activity {
            return Activity.ADAPTER.decode(Base64.decode(content, Base64.DEFAULT))
        }
    }
}

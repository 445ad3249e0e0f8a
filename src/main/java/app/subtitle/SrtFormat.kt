/*
 * Renders a list of subtitle clips as SubRip text: one numbered cue per clip, with start and end
 * timestamps and the clip's rich text.
 */
package app.subtitle

import com.liulishuo.lingochamp.course.assets.ClipSubtitle
import kotlin.jvm.JvmStatic

class SrtFormat {
    companion object {
        /**
         *
         * 00:00:00,400
         * Format: hh:mm:ss,sss
         * @param timeInMillis millisecond-time for Format
         * @return hh:mm:ss,sss
         */
        private fun formatTimestamp(timeInMillis: Long): String {
            // Example: 3,723,400 ms gives 1 hour, 62 % 60 = 2 minutes, 3,723 % 60 = 3 seconds and
            // 400 ms, formatted as 01:02:03,400. Hours do not wrap, so 100 hours prints three
            // digits.
            val hours = timeInMillis / 1000 / 60 / 60
            val minutes = timeInMillis / 1000 / 60 % 60
            val seconds = timeInMillis / 1000 % 60
            val millis = timeInMillis % 1000
            return String.format("%02d:%02d:%02d,%03d", hours, minutes, seconds, millis)
        }

        @JvmStatic
        fun toSrt(clipSubtitles: List<ClipSubtitle>): String {
            val builder = StringBuilder()

            // Cue numbers start at 1, and each cue ends with a blank line that separates it from
            // the next one.
            clipSubtitles.forEachIndexed { index, subtitle ->
                builder.append(index + 1)
                builder.append("\n")
                builder.append(formatTimestamp(subtitle.startTimeMills))
                builder.append(" --> ")
                builder.append(formatTimestamp(subtitle.endTimeMills))
                builder.append("\n")
                builder.append(subtitle.richText)
                builder.append("\n")
                builder.append("\n")
            }

            return builder.toString()
        }
    }
}

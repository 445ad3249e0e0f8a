/*
 * Writes subtitle cues to a UTF-8 WebVTT file. The three lists are read in parallel by index, and
 * millisecond times are formatted as HH:MM:SS.mmm.
 */
package com.liulishuo.lingochamp.videocourse.utils

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class VttTimeUtils {
    companion object {
        private const val MILLIS_PER_HOUR = 3600_000
        private const val MILLIS_PER_MINUTE = 60_000
        private const val MILLIS_PER_SECOND = 1000

        private fun formatTimestamp(timestamp: Long): String {
            val hour = (timestamp / MILLIS_PER_HOUR)
            val minute = (timestamp - MILLIS_PER_HOUR * hour) / MILLIS_PER_MINUTE
            val second = (timestamp - MILLIS_PER_HOUR * hour - MILLIS_PER_MINUTE * minute) / MILLIS_PER_SECOND
            // For example, 3723004 ms splits into 1 h, 2 min, 3 s and 4 ms, giving "01:02:03.004".
            val milli = timestamp - MILLIS_PER_HOUR * hour - MILLIS_PER_MINUTE * minute - MILLIS_PER_SECOND * second

            return String.format("%02d:%02d:%02d.%03d", hour, minute, second, milli)
        }

        /**
         * * webVtt写入辅助方法
         * */
        @Throws(Exception::class)
        fun writeWebVtt(textList: List<String>, startTimeList: List<Long>, endTimeList: List<Long>, outFilePath: String) {
            // All three lists must be the same length, otherwise no file is touched.
            if (textList.size != startTimeList.size || textList.size != endTimeList.size) {
                throw RuntimeException("please check input resourse list size")
            }

            val file = File(outFilePath)
            // Any existing file at the path is removed first, so the output is replaced rather
            // than appended to.
            if (file.exists()) {
                file.delete()
            }

            val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), StandardCharsets.UTF_8))
            // The WEBVTT header and a blank line must come before the first cue.
            writer.write("WEBVTT\n\n")
            for (i in textList.indices) {
                val timeLine = String.format("%s --> %s \n", formatTimestamp(startTimeList[i]), formatTimestamp(endTimeList[i]))
                writer.write(timeLine)

                val text = textList[i]
                // A blank line after each cue's text ends that cue.
                writer.write(text + "\n\n")

            }

            writer.flush()
            writer.close()
        }
    }
}

/*
 * Forwards tempo changes and clip mixing over a background track straight to SoxEffect, returning
 * its result code unchanged.
 */
package com.liulishuo.lingochamp.videocourse.utils

import com.liulishuo.sox.SoxEffect

object SoxAudioProcessor {
    // Apply tempo filter to audio file
    fun applyTempo(inputFile: String, outputFile: String, tempo: String): Int {
        return SoxEffect.tempo(inputFile, outputFile, tempo)
    }

    /**
     * The path, start and end arrays are forwarded without any check that their lengths match.
     */
    fun mixAudio(bgmFile: String, outputFile: String, mixFilePathArray: Array<String>, startTimeArray: DoubleArray, endTimeArray: DoubleArray): Int {
        return SoxEffect.mix(bgmFile, outputFile, mixFilePathArray, startTimeArray, endTimeArray)
    }
}

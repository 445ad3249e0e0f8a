package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillAnswer

/**
 * Compare the user input and reference answer ignoring one trailing punctuation mark.
 *
 *  Examples:
 *
 *      "",             "test":     false
 *      "test",         "test":     true
 *      "Test!",        "test":     true
 *      "Test.",        "Test":     true
 *      "t.est",        "test":     false
 */
fun SentenceFillAnswer.Stem.CheckedStem.matchesIgnoringPunctuation(): Boolean {
    // Empty input never matches, whatever the reference text.
    if (input.isEmpty()) {
        return false
    }
    val punctuation = setOf('.', '?', '!', ':', ',')

    val leftInput = if (punctuation.contains(input.last())) {
        input.substring(0 until input.length - 1)
    } else {
        input
    }

    val leftStem = if (punctuation.contains(text.last())) {
        text.substring(0 until text.length - 1)
    } else {
        text
    }
    // Each side loses at most one trailing mark, so "test!!" does not match "test". Case is
    // ignored.
    return leftInput.equals(leftStem, ignoreCase = true)
}

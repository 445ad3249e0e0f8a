/*
 * Checks CheckedStem.matchesIgnoringPunctuation across three cases: a single trailing mark on
 * either argument, an empty argument, and a mark that is inside the word or doubled.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillAnswer.Stem.CheckedStem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A typed dictation word counts when it matches ignoring case and one trailing mark. */
class AnswerMatcherTest {
    @Test
    fun typedWordMatchesIgnoringCaseAndOneTrailingMark() {
        assertTrue(CheckedStem("Test!", "test").matchesIgnoringPunctuation())
        assertTrue(CheckedStem("test", "Test.").matchesIgnoringPunctuation())
        // An empty entry does not match even a non-empty word.
        assertFalse(CheckedStem("", "test").matchesIgnoringPunctuation())
        // A mark in the middle of the word is not ignored.
        assertFalse(CheckedStem("t.est", "test").matchesIgnoringPunctuation())
        // Two trailing marks fail, so at most one is tolerated.
        assertFalse(CheckedStem("test!!", "test").matchesIgnoringPunctuation())
    }
}

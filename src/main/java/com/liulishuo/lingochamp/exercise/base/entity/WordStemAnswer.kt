/*
 * Carries an answer as a list of words, typed as Answer.BaseAnswer.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import answer.Answer

data class WordStemAnswer(val words: List<String>) : Answer.BaseAnswer()

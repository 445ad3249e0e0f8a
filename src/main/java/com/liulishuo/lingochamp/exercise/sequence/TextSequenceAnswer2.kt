/*
 * A player's answer as an ordered option list plus whether it timed out.
 */
package com.liulishuo.lingochamp.exercise.sequence

import answer.Answer

data class TextSequenceAnswer2(val options: List<TextSequenceOption>, val timeOut: Boolean) :
    Answer.BaseAnswer(timeOut) {

  override fun toString(): String = "TextSequenceAnswer(list=$options, isTimeOut=$isTimeOut)"
}

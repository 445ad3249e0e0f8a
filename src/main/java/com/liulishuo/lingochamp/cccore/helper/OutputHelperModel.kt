/*
 * Pairs an Answer with its correctness flag as one immutable value.
 */
package com.liulishuo.lingochamp.cccore.helper

import answer.Answer

data class OutputHelperModel(
  val answer: Answer,
  val isCorrect: Boolean
)

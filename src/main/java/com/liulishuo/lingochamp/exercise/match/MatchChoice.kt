package com.liulishuo.lingochamp.exercise.match

sealed class MatchChoice {
    class Correct : MatchChoice()
    class Wrong : MatchChoice()
    class Empty : MatchChoice()

    /**
     * Only Correct counts as correct. Wrong and Empty both give false.
     */
    val isCorrect: Boolean get() = this is Correct
}

/** The user's yes/no tap as a choice: true is Correct, false is Wrong. */
fun Boolean.toChoice(): MatchChoice = if (this) MatchChoice.Correct() else MatchChoice.Wrong()

package feedback

/**
 * Answer-feedback tally of the exercise chain (written from its caller LimitedRetryAgent): the
 * streak of exercises answered right at the first attempt, reset by a wrong answer. coinAmount()
 * is that streak, the coin count the coin-change animation starts from.
 */
private var firstAttemptStreak = 0

fun onFirstAttemptSuccess() {
    firstAttemptStreak++
}

fun onFailure() {
    firstAttemptStreak = 0
}

fun coinAmount(): Int = firstAttemptStreak

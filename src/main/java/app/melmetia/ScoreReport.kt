package app.melmetia

/**
 * Pronunciation report of a speaking course: the overall score and the four detail scores the
 * report chart draws (top, right, left, bottom).
 */
class ScoreReport(
    var score: Int = 0,
    var mScoreDetail: ScoreDetail = ScoreDetail()
) {
    class ScoreDetail(
        var score1: Int = 0,
        var score2: Int = 0,
        var score3: Int = 0,
        var score4: Int = 0
    )
}

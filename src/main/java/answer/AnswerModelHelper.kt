package answer

import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel

/** Reads whether an exercise attempt was answered right, whatever kind of answer it holds. */
object AnswerModelHelper {
    /** Score at or above which a scored recording counts as right. */
    private const val PASS_SCORE = 70f

    /** A timed-out attempt or one with no answer counts as wrong. */
    @JvmStatic
    fun isCorrect(model: AnswerModel): Boolean = !model.isTimeout && when {
        model.multiChoiceQuestion != null -> model.multiChoiceQuestion.correct
        model.multiChoiceQuestion7 != null -> model.multiChoiceQuestion7.correct
        model.dictation != null -> model.dictation.correct
        model.numberMatching != null -> model.numberMatching.correct
        model.audioMatching != null -> model.audioMatching.correct
        model.boolMatching != null -> model.boolMatching.correct
        model.cloze != null -> model.cloze.correct
        model.clickAndDrag != null -> model.clickAndDrag.correct
        model.spotErrors != null -> model.spotErrors.correct
        model.textSequence != null -> model.textSequence.correct
        model.sentenceFragments != null -> model.sentenceFragments.correct
        model.locating != null -> model.locating.correct
        model.sentenceRepetition != null -> model.sentenceRepetition.score >= PASS_SCORE
        model.oralReading != null -> model.oralReading.score >= PASS_SCORE
        model.rolePlay != null -> model.rolePlay.score >= PASS_SCORE
        else -> false
    }
}

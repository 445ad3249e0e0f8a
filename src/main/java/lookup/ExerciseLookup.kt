package lookup

/**
 * A lesson host that lets the user look words up from an exercise: before the word page opens,
 * the exercise turns off its pause dialog and pauses; lookupSource names the host for the word page.
 */
interface ExerciseLookup {
    fun setPauseDialogEnabled(enabled: Boolean)

    fun onPauseRequested()

    fun lookupSource(): String = javaClass.simpleName
}

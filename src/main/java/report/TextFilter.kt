package report

/** Cleans a text before it is scored. */
object TextFilter {
    private val invalid = Regex("[^\\p{L}\\p{N}\\s'\\-.,!?]")
    private val spaces = Regex("\\s+")

    /** Characters the scorer cannot read become spaces; runs of spaces become one. */
    fun filterInvalidCharacter(text: String): String =
        text.replace(invalid, " ").replace(spaces, " ").trim()
}

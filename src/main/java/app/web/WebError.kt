/*
 * Holds an optional message with a code defaulting to 101.
 */
package app.web

data class WebError
constructor(
        val message: String?,
        val code: Int = 101
) {
    companion object
}

package app.recordview

/**
 * A record control that can be switched off while it must not be touched.
 */
interface BaseRecorderView {
    fun enable()

    fun disable()
}

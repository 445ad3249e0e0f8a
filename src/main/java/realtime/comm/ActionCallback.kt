package realtime.comm

/**
 * Result of one real-time messaging action (login, logout, send): success, or an error code with
 * its description.
 */
interface ActionCallback {
    fun onSuccess()

    fun onError(code: Int, errorMsg: String)
}

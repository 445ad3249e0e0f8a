package feedback

import app.crash2.PageCrashGuard

/**
 * Crash guard of the Flutter help centre (ZendeskHomeActivity). Once that page has crashed more
 * often than the limit, help and feedback open the SDK's native screens instead.
 */
object FeedbackGate : PageCrashGuard() {
    override fun getName(): String = "zendesk"

    val isFeatureEnabled: Boolean
        get() = exceededLimit()
}

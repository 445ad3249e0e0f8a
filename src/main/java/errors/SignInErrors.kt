package errors

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes

/**
 * Readable text for a Google sign-in status code (e.g. 12501 SIGN_IN_CANCELLED, 7 NETWORK_ERROR).
 */
object SignInErrors {
    fun describe(statusCode: Int): String = GoogleSignInStatusCodes.getStatusCodeString(statusCode)
}

/*
 * Uris match when scheme, host and path agree; port, query and fragment are ignored.
 */
package app.util3

import android.net.Uri

internal fun Uri.isSameEndpoint(uri: Uri): Boolean {
    return this.scheme == uri.scheme && this.host == uri.host && this.path == uri.path
}

package extensions

import android.net.Uri

/**
 * Whether [uri] is a whole link (scheme and host) that the app's navigation can try as a deep link.
 */
fun isResolvable(uri: Uri): Boolean = !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()

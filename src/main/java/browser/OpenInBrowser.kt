package browser

import android.net.Uri
import androidx.fragment.app.Fragment
import extensions.goToBrowser

/** Opens [uri] in the browser. */
fun Fragment.openInBrowser(uri: Uri) = requireContext().goToBrowser(uri.toString())

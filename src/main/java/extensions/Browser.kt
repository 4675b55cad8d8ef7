package extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import jp.dreambrain.adiorama.R

/** Opens [url] in another app (the browser for web pages); a toast tells when none can. */
fun Context.goToBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.error_browser_not_found, Toast.LENGTH_SHORT).show()
    }
}

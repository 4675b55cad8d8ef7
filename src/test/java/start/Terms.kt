package start

import android.content.Context
import jp.dreambrain.adiorama.R

/**
 * Records that the app's terms are agreed, as agreeing on the terms screen does, so that a test's
 * main screen opens on its tabs rather than on the terms.
 */
fun agreeToTerms(context: Context) {
    context.getSharedPreferences("terms", Context.MODE_PRIVATE).edit()
        .putString("agreed_terms_version", context.getString(R.string.terms_version)).commit()
}

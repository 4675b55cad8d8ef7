package memberpage

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import jp.dreambrain.adiorama.R

open class BaseMemberPageFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    /** Opens net ordering, which checks the member's account on its own page first. */
    fun postCheckAccountIntent(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.net_order_url)))
}

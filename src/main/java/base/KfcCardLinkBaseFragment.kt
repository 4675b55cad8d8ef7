package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the prepaid card's link screen: a fragment with its layout. */
open class KfcCardLinkBaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)

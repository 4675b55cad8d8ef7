package browser

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the in-app browser screen: a fragment with its layout. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

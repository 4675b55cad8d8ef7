package common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the screens that import it: a fragment with its layout.
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

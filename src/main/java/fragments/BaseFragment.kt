package fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A screen that shows its layout. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

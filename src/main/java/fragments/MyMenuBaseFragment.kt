package fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The my-menu screen's base: it shows its layout. */
open class MyMenuBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

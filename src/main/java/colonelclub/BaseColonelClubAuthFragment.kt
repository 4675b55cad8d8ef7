package colonelclub

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the club sign-in screen: a fragment with its layout. */
open class BaseColonelClubAuthFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

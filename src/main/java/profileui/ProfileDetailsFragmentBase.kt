package profileui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The profile screen's base: it shows its layout. */
open class ProfileDetailsFragmentBase(@LayoutRes layoutId: Int) : Fragment(layoutId)

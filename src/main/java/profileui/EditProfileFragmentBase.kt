package profileui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The profile edit screen's base: it shows its layout. */
open class EditProfileFragmentBase(@LayoutRes layoutId: Int) : Fragment(layoutId)

package profile

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The e-mail verification screen's base: it shows its layout. */
open class BaseVerifyEmailAddressFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

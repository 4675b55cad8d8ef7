package dialogs

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** A dialog fragment that shows its layout. */
open class BaseDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {
    /** Keeps the dialog up until its work closes it: back and outside taps don't cancel it. */
    fun setUpDialog() {
        isCancelable = false
    }
}

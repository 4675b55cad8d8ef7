package dialogbase

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A dialog fragment whose dialog [onCreateDialog] builds. */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun onCreateDialog(): Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()

    /** The dialog closes through its buttons only: back and outside taps don't cancel it. */
    fun setUpDialog() {
        isCancelable = false
    }
}

package ui

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

/** A dialog fragment whose dialog [createDialog] builds. */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun createDialog(): Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog()
}

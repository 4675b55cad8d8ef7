package jp.co.cymero.ui.dialog

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import databinding.DialogSuggestLinkClubBinding
import dialogbase.BaseDialogFragment
import jp.co.cymero.ui.home.HomeViewModel

class SuggestLinkClubDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity, so this dialog shares the HomeViewModel instance with the host
     * activity and its other fragments.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateDialog(): Dialog {
        val binding = DialogSuggestLinkClubBinding.inflate(layoutInflater)
        binding.closeButton.setOnClickListener { dismiss() }
        // Requests the link-club step before closing the dialog.
        binding.linkClubButton.setOnClickListener {
            homeViewModel.toLinkClub()
            dismiss()
        }
        setUpDialog()
        return AlertDialog.Builder(requireContext()).apply {
            setView(binding.root)
        }.create()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

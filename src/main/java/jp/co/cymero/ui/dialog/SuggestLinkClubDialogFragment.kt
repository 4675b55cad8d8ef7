/*
 * Builds an alert dialog that offers to link a club. The close button only dismisses the dialog.
 * The link button first asks the HomeViewModel, which is scoped to the navigation graph, to go to
 * club linking, and then dismisses.
 */
package jp.co.cymero.ui.dialog

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.DialogSuggestLinkClubBinding
import dialogbase.BaseDialogFragment
import jp.co.cymero.ui.home.HomeViewModel
import jp.dreambrain.adiorama.R

@AndroidEntryPoint(BaseDialogFragment::class)
class SuggestLinkClubDialogFragment : Hilt_SuggestLinkClubDialogFragment() {

    /**
     * Scoped to app_nav_graph, so this dialog shares the HomeViewModel instance with the home
     * screen and the other destinations in that graph.
     */
    private val homeViewModel: HomeViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreateDialog(): Dialog {
        val binding = DialogSuggestLinkClubBinding.inflate(layoutInflater)
        binding.closeButton.setOnClickListener { dismiss() }
        // The view model is called before dismiss so that the request reaches the HomeViewModel
        // shared through the nav graph, which is still alive after this dialog closes.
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

/*
 * The screen shows the member's current address from the shared view model and sends the trimmed
 * new address through updateEmail. It then drives its button, error text and navigation from
 * updateResult. A Success is cleared before the screen moves to the verification step, passing the
 * result's data and the caller's resultKey.
 */
package jp.co.cymero.ui.account.profile

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.FragmentEditEmailAddressBinding

import profile.VerifyEmailAddressArgs

import resource.Resource

/**
 * The first step of the change of e-mail address: the new address, to which a code is sent; then
 * the code is verified on the next screen, which reports under the caller's `resultKey`.
 */
@AndroidEntryPoint(Fragment::class)
class EditEmailAddressFragment : Hilt_EditEmailAddressFragment(R.layout.fragment_edit_email_address) {
    private val binding by viewBinding(FragmentEditEmailAddressBinding::bind)
    /**
     * The view model is scoped to edit_email_nav_graph, so one instance is shared by the screens
     * of that graph and lives while the graph is on the back stack.
     */
    private val viewModel: EditEmailAddressViewModel by navGraphViewModels(R.id.edit_email_nav_graph) { defaultViewModelProviderFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        viewModel.oldEmail.observe(viewLifecycleOwner) { binding.currentEmail.text = it }
        binding.buttonSend.setOnClickListener {
            // A tap before the current address has loaded does nothing.
            val current = viewModel.oldEmail.value ?: return@setOnClickListener
            viewModel.updateEmail(current, binding.inputEmailEditText.text.toString().trim())
        }
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            binding.buttonSend.isEnabled = result !is Resource.Loading
            // Any state other than Error clears the message.
            binding.inputEmailErrorMessage.text = (result as? Resource.Error)?.let { getString(R.string.error_email_not_accepted) }
            if (result is Resource.Success) {
                // The result is cleared before navigating because LiveData gives its latest value
                // to a new observer, so a leftover Success would navigate again when the member
                // returns to this screen.
                viewModel.clearUpdateResult()
                // A missing resultKey argument is passed on as the empty string.
                findNavController().navigate(
                    R.id.navigation_verify_email_address,
                    VerifyEmailAddressArgs(result.data, requireArguments().getString("resultKey").orEmpty()).toBundle(),
                )
            }
        }
    }
}

/*
 * Checks the auth code sent by email to confirm a new address, inside a navigation graph whose
 * screens share EditEmailAddressViewModel. Each edit of the code field yields an AuthCodeValidity,
 * which sets the auth button's enabled state, the field's stroke colour and its error text. The
 * auth button sends the typed code with args.newEmailToken, and the resend button calls
 * submitEmail with the old and new addresses held in the view model. The outcomes of both requests
 * go back to the caller as a fragment result under args.resultKey.
 */
package jp.co.cymero.ui.account.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R
import profile.BaseVerifyEmailAddressFragment
import profile.VerifyEmailAddressArgs
import segment.SegmentSetting

@AndroidEntryPoint(BaseVerifyEmailAddressFragment::class)
class VerifyEmailAddressFragment: Hilt_VerifyEmailAddressFragment(
    R.layout.fragment_verify_email_address,
) {
    val binding by viewBinding(VerifyEmailBindingFactory)
    /**
     * Built from the fragment arguments on first access; VerifyEmailArgumentsProvider throws
     * IllegalStateException when the arguments are null.
     */
    val args by NavArgsLazy(
        VerifyEmailAddressArgs::class,
        VerifyEmailArgumentsProvider(
            this
        )
    )

    // Shared with the other screens of the edit email navigation graph
    val viewModel: EditEmailAddressViewModel by navGraphViewModels(R.id.edit_email_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Maps each check result to the auth button state, the box stroke colour and an optional error
     * message; a null message clears the error text.
     */
    enum class AuthCodeValidity(
      val enabled: Boolean,
      @ColorRes val colorRes: Int,
      @StringRes val messageRes: Int?
    ) {
        VALID(
            enabled = true,
            colorRes = R.color.black,
            messageRes = null
        ),
        INVALID(
            enabled = false,
            colorRes = R.color.kfc_red,
            messageRes = R.string.error_invalid_auth_code
        ),
        /**
         * EMPTY differs from INVALID only in showing no error and a black stroke, so a cleared
         * field is not marked as wrong.
         */
        EMPTY(
            enabled = false,
            colorRes = R.color.black,
            messageRes = null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.segmentSetting.fetch(SegmentSetting.SegmentSettingKey.SMARTPHONE_ACCOUNT_EMAIL_AUTH)
        // Both outcomes reach sendResult under the same bundle key, so the receiver gets only a
        // boolean and cannot tell which request produced it.
        viewModel.authResult.observe(viewLifecycleOwner, ::sendResult)
        viewModel.sendAuthResult.observe(viewLifecycleOwner, ::sendResult)
        // A taken code ends the change of address; a refused one is shown under the field.
        viewModel.authResult.observe(viewLifecycleOwner) { verified ->
            if (verified) findNavController(this).popBackStack(R.id.edit_email_nav_graph, true)
            else binding.inputAuthCodeErrorMessage.setText(R.string.error_invalid_auth_code)
        }

        binding.run {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel

            toolbar.setNavigationOnClickListener { findNavController(this@VerifyEmailAddressFragment).navigateUp() }

            inputAuthCodeEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // The auth code is valid only as exactly six digits
                    val validity = when (val authCode: String? = editable?.toString()) {
                        null -> AuthCodeValidity.INVALID
                        else -> "^[0-9]{6}$".toPattern().matcher(authCode).let { matcher ->
                            when {
                                matcher.matches() -> AuthCodeValidity.VALID
                                authCode.isEmpty() -> AuthCodeValidity.EMPTY
                                else -> AuthCodeValidity.INVALID
                            }
                        }
                    }
                    with(binding) {
                        buttonAuth.isEnabled = validity.enabled
                        inputAuthCodeLayout.boxStrokeColor = ContextCompat.getColor(
                            requireContext(),
                            validity.colorRes
                        )
                        inputAuthCodeErrorMessage.text =
                            validity.messageRes?.let { getString(it) }
                    }
                }
            })

            buttonResend.setOnClickListener {
                submitEmail()
            }

            buttonAuth.setOnClickListener {
                submitAuthCode()
            }
        }
    }

    /**
     * Does nothing unless oldEmail and newEmail both hold values; oldEmail is passed as the current address.
     */
    fun submitEmail() {
        val currentAddress = viewModel.oldEmail.value ?: return
        val email = viewModel.newEmail.value ?: return
        viewModel.submitEmail(currentAddress, email)
    }

    fun submitAuthCode() {
        // Returns early only when the field holds no Editable; the code is sent as typed with no
        // check here, so the pattern applies only through the button's enabled state.
        val authCode = binding.inputAuthCodeEditText.text ?: return
        viewModel.verifyAuthCode(args.newEmailToken, authCode.toString())
    }

    fun sendResult(wasSuccessful: Boolean) {
        // The listener registered under args.resultKey receives a bundle whose "was_successful"
        // entry holds the outcome.
        setFragmentResult(args.resultKey, bundleOf("was_successful" to wasSuccessful))
    }

    companion object
}

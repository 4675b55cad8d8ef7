package jp.co.cymero.ui.account.profile

import android.view.View

import jp.dreambrain.adiorama.databinding.FragmentProfileDetailsBinding

/** Binds the root view of the "Profile details" screen to its generated binding. */
internal object ProfileDetailsBinder : (View) -> FragmentProfileDetailsBinding {
    /**
     * Used by viewBinding to bind the fragment's inflated root view.
     */
    override fun invoke(view: View): FragmentProfileDetailsBinding =
        FragmentProfileDetailsBinding.bind(view)
}

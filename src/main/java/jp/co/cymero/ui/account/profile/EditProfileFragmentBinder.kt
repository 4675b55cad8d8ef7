package jp.co.cymero.ui.account.profile

import android.view.View

import jp.dreambrain.adiorama.databinding.FragmentEditProfileBinding

/** Binds the root view of the "Edit profile" screen to its generated binding. */
internal object EditProfileFragmentBinder : (View) -> FragmentEditProfileBinding {
    /**
     * Used by viewBinding to bind the fragment's inflated root view.
     */
    override fun invoke(view: View): FragmentEditProfileBinding =
        FragmentEditProfileBinding.bind(view)
}

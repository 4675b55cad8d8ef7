package listeners

import androidx.lifecycle.Observer

import dialog.SimpleAlertDialogFragment

import event.Event

import jp.co.cymero.ui.account.profile.EditProfileFragment
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.LayoutProfileAddressFormBinding

import profileui.FormErrorState

/**
 * Observer of the profile edit screen's errors, by target: [kind] 3, the screen's failed saves
 * (an [EditProfileFragment]: a dialog); 4, the address form's errors (its
 * [LayoutProfileAddressFormBinding]).
 */
class TargetObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as EditProfileFragment
                (value as Event<*>).getContentIfNotHandled() ?: return
                SimpleAlertDialogFragment.newInstance(
                    fragment.getString(R.string.title_profile_save_error),
                    fragment.getString(R.string.message_profile_save_error),
                ).show(fragment.parentFragmentManager, "SimpleAlertDialogFragment")
            }
            4 -> (target as LayoutProfileAddressFormBinding).editArea.error = (value as FormErrorState).addressError
        }
    }
}

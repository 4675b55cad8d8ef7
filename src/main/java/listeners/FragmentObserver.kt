package listeners

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import jp.co.cymero.ui.account.profile.EditProfileFragment

import resource.Resource

/**
 * Observer of a screen's save, by screen ([kind] 1: the profile edit). A saved profile is shown
 * again where the member came from: the profile screens reload, and the edit screen goes up.
 * Failures are shown through the view model's error event.
 */
class FragmentObserver(private val fragment: EditProfileFragment, private val kind: Int) : Observer<Resource<Unit>> {
    override fun onChanged(value: Resource<Unit>) {
        if (value is Resource.Success) {
            fragment.myMenuViewModel.shouldRefresh = true
            fragment.findNavController().navigateUp()
        }
    }
}

package screen

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import event.Event
import jp.dreambrain.adiorama.R

/** The request key under which the club-link landing page gets the club sign-in's result. */
const val COLONEL_CLUB_AUTH_REQUEST_KEY = "COLONEL_CLUB_AUTH_REQUEST_KEY"

private fun Fragment.openColonelClubAuth(action: Int) =
    findNavController().navigate(action, bundleOf("resultFragmentRequestKey" to COLONEL_CLUB_AUTH_REQUEST_KEY))

/** Opens the club sign-in to log in. */
class LoginEventObserver(private val fragment: Fragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let { fragment.openColonelClubAuth(R.id.open_colonel_club_login_screen) }
    }
}

/** Opens the club sign-in to register. */
class SignUpEventObserver(private val fragment: Fragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let { fragment.openColonelClubAuth(R.id.open_colonel_club_registration_screen) }
    }
}

/** Opens the club sign-in to link an existing club account (its login links it). */
class LinkEventObserver(private val fragment: Fragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let { fragment.openColonelClubAuth(R.id.open_colonel_club_login_screen) }
    }
}

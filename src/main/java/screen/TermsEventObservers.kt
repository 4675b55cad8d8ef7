package screen

import androidx.lifecycle.Observer
import event.Event
import jp.co.cymero.ui.home.AgreeTermsNotificationFragment

/** Records the agreement to the terms. */
class AgreeEventObserver(private val fragment: AgreeTermsNotificationFragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let { fragment.viewModel.agreeToTerms() }
    }
}

/** The app can't be used without agreeing: declining closes it. */
class DeclineEventObserver(private val fragment: AgreeTermsNotificationFragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let { fragment.requireActivity().finish() }
    }
}

package screen

import androidx.lifecycle.MediatorLiveData
import jp.co.cymero.domain.home.ModalNotification
import jp.co.cymero.ui.home.HomeViewModel
import member.PaymentMethodRepository
import resource.Resource

/**
 * The modal notifications still to show: the repository's list after each load of the home page
 * ([HomeViewModel.pageState]); [remove] takes a shown one out and tells the observers.
 */
class ModalNotificationsLiveData(
    viewModel: HomeViewModel,
    private val repository: PaymentMethodRepository,
) : MediatorLiveData<MutableList<ModalNotification>>() {
    init {
        addSource(viewModel.pageState) {
            if (it !is Resource.Loading) value = repository.notifications.toMutableList()
        }
    }

    fun remove(notification: ModalNotification) {
        repository.dismiss(notification)
        value = value?.minus(notification)?.toMutableList()
    }
}

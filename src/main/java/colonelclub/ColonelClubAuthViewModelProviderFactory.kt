package colonelclub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the club sign-in's view model for a login or a registration. */
class ColonelClubAuthViewModelProviderFactory(
    private val factory: ColonelClubAuthViewModel.Factory,
    private val isLogin: Boolean,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(isLogin) as T
}

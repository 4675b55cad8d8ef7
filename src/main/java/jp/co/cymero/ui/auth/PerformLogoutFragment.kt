/*
 * Shows a logout dialog whose only work is to observe the logout status once its view exists,
 * which starts the logout in the view model. The result goes to a FragmentObserver that is given
 * this fragment and the value 3.
 */
package jp.co.cymero.ui.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dialogs.BaseDialogFragment
import jp.co.cymero.ui.launcher.LauncherViewModel
import jp.dreambrain.adiorama.R
import observers.FragmentObserver

@AndroidEntryPoint(BaseDialogFragment::class)
class PerformLogoutFragment : Hilt_PerformLogoutFragment(R.layout.fragment_perform_logout) {
    private val launcherViewModel: LauncherViewModel by activityViewModels()
    private val logoutViewModel: LogoutViewModel by viewModels()

    init {
        setUpDialog()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NoBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logoutViewModel.run {
            // Observing is what triggers the logout. With viewLifecycleOwner, updates stop once
            // the dialog's view is destroyed.
            logoutStatus.observe(viewLifecycleOwner, FragmentObserver(this@PerformLogoutFragment, 3))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

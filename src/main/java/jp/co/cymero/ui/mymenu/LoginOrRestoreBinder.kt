/*
 * Supplies a function object that turns a View into the login-or-restore layout binding, for the
 * viewBinding delegate.
 */
package jp.co.cymero.ui.mymenu

import android.view.View
import jp.dreambrain.adiorama.databinding.FragmentLoginOrRestoreBinding

object LoginOrRestoreBinder : (View) -> FragmentLoginOrRestoreBinding {
    override fun invoke(view: View): FragmentLoginOrRestoreBinding = FragmentLoginOrRestoreBinding.bind(view)
}

/*
 * Creates FragmentVerifyEmailAddressBinding from an inflated view through its generated bind
 * method, for use as the factory passed to viewBinding.
 */
package jp.co.cymero.ui.account.profile

import android.view.View
import jp.dreambrain.adiorama.databinding.FragmentVerifyEmailAddressBinding

object VerifyEmailBindingFactory : (View) -> FragmentVerifyEmailAddressBinding {

    override fun invoke(view: View): FragmentVerifyEmailAddressBinding {
        return FragmentVerifyEmailAddressBinding.bind(view)
    }

}

/*
 * Turns an inflated view into FragmentKfcAuthWebViewBinding by calling the generated bind method.
 */
package jp.co.cymero.ui.auth

import android.view.View
import jp.dreambrain.adiorama.databinding.FragmentKfcAuthWebViewBinding

object ColonelClubBindingFactory : (View) -> FragmentKfcAuthWebViewBinding {

    override fun invoke(view: View): FragmentKfcAuthWebViewBinding {
        return FragmentKfcAuthWebViewBinding.bind(view)
    }

}

/*
 * Turns a View into the my-menu layout binding, for the viewBinding delegate.
 */
package jp.co.cymero.ui.mymenu

import android.view.View
import jp.dreambrain.adiorama.databinding.FragmentMyMenuBinding

object MyMenuBinder : (View) -> FragmentMyMenuBinding {
    override fun invoke(view: View): FragmentMyMenuBinding = FragmentMyMenuBinding.bind(view)
}

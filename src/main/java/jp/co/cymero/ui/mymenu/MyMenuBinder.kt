package jp.co.cymero.ui.mymenu

import android.view.View
import jp.co.cymero.ui.databinding.FragmentMyMenuBinding

object MyMenuBinder : (View) -> FragmentMyMenuBinding {
    override fun invoke(view: View): FragmentMyMenuBinding = FragmentMyMenuBinding.bind(view)
}

package jp.co.cymero.ui.support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment のビューから [viewBinder] で ViewBinding を作るデリゲートを返します。
 */
internal fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBinder)

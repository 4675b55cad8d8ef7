package jp.co.cymero.ui.support

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The colour [colorRes], read from the fragment's context on first use. */
fun lazyColor(fragment: Fragment, @ColorRes colorRes: Int): Lazy<Int> = lazy {
    ContextCompat.getColor(fragment.requireContext(), colorRes)
}

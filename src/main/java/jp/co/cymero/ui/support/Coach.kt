package jp.co.cymero.ui.support

import androidx.fragment.app.Fragment
import com.skydoves.balloon.Balloon

/**
 * A coach mark of this fragment, built on first use from [block] and tied to the fragment's view
 * lifecycle. [id] is not read.
 */
fun Fragment.coach(id: Int, block: Balloon.Builder.() -> Unit): Lazy<Balloon> = lazy {
    Balloon.Builder(requireContext())
        .setLifecycleOwner(viewLifecycleOwner)
        .apply(block)
        .build()
}

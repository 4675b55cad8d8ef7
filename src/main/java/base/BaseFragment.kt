package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    /** Leaves this screen for the one before it. */
    fun popBackStack() = findNavController().popBackStack()
}

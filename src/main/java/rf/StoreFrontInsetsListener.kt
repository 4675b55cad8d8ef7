package rf

import android.view.View
import android.view.WindowInsets
import jp.co.cymero.ui.widgets.StoreFrontView

/**
 * Makes the store front reach under the status bar: its height is the base height plus the top
 * inset.
 */
class StoreFrontInsetsListener(
    private val view: StoreFrontView,
    private val baseHeight: Int,
) : View.OnApplyWindowInsetsListener {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        view.layoutParams?.let {
            it.height = baseHeight + insets.systemWindowInsetTop
            view.layoutParams = it
        }
        return insets
    }
}

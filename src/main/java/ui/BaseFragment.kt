/*
 * A fragment base that inflates the given layout resource as its view.
 */
package ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)

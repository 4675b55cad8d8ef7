/*
 * A Fragment base that only passes its content layout id on.
 */
package mileage

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BaseMileageFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)

package listener

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymero.ui.coupon.CouponCartFragment

/**
 * The cart header's click: opens a collapsed cart and collapses an open one. [index] is not read.
 */
class FragmentClickListener(private val fragment: CouponCartFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = fragment.bottomSheetBehavior.state
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}

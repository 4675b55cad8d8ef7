package jp.co.cymero.ui.support

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A bottom sheet's behavior and whether it was asked to be hidden; only then may it be hideable. */
class BottomSheetHideableHelper(val behavior: BottomSheetBehavior<*>) {
    var isHidden = false
}

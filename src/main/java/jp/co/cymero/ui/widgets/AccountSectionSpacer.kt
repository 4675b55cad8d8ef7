/*
 * A bare view whose only behavior is filling itself with the smoke_grey color, read once when it
 * is constructed.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import jp.dreambrain.adiorama.R

class AccountSectionSpacer constructor(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0) {
    init {
        setBackgroundColor(context.getColor(R.color.smoke_grey))
    }
}

/*
 * Frame view that inflates its layout into itself, binds the required storefront image child, and
 * gives an insets listener a base height taken from the baseHeight attribute or the
 * storefront_height dimension. The order matters: the layout is inflated before the child lookup,
 * and the height is read before the listener is attached.
 */
package jp.co.cymero.ui.widgets

import jp.dreambrain.adiorama.databinding.StoreFrontBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import jp.dreambrain.adiorama.R
import rf.StoreFrontInsetsListener

class StoreFrontView : FrameLayout {

    val storeFrontBinding: StoreFrontBinding

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_store_front, this)

        val storefront = ViewBindings.findChildViewById<ImageView>(this, R.id.storefront)
        // A missing storefront child stops construction with the view's resource name, so the
        // binding never holds a null image view.
        if (storefront == null) {
            val resourceName = resources.getResourceName(R.id.storefront)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        storeFrontBinding = StoreFrontBinding(this, storefront)

        val storeFrontAttrs = context.obtainStyledAttributes(attrs, R.styleable.StoreFrontView)
        // Height from the attribute, falling back to the default dimension.
        var initialBaseHeight = storeFrontAttrs.getDimensionPixelSize(
            R.styleable.StoreFrontView_baseHeight,
            resources.getDimensionPixelSize(R.dimen.storefront_height)
        )
        // The styled attributes are released once the height is read and are not used after this.
        storeFrontAttrs.recycle()

        setOnApplyWindowInsetsListener(StoreFrontInsetsListener(this, initialBaseHeight))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

package jp.co.cymero.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton

import jp.dreambrain.adiorama.R

/**
 * The app bar of the main screens: a toolbar with the screen's title (and Up where the screen is
 * not a tab; see extensions.setupWithNavController) and the net-order button at its end.
 */
class KfcAppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    private val netOrderButton = MaterialButton(context).apply {
        id = R.id.net_order_button
        setText(R.string.button_net_order)
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setTitleTextColor(ContextCompat.getColor(context, R.color.white))
        addView(netOrderButton, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
    }

    fun setNetOrderOnClickListener(listener: View.OnClickListener) {
        netOrderButton.setOnClickListener(listener)
    }
}

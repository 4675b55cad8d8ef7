package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import jp.dreambrain.adiorama.R

/** The app bar of the main tabs: a toolbar with the screen's title and the net-order button. */
class KfcAppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val toolbar: Toolbar
    private val netOrderButton: View

    init {
        LayoutInflater.from(context).inflate(R.layout.kfc_app_bar, this)
        toolbar = findViewById(R.id.app_bar_toolbar)
        netOrderButton = findViewById(R.id.net_order_button)
    }

    fun setNetOrderOnClickListener(listener: (View) -> Unit) {
        netOrderButton.setOnClickListener(listener)
    }
}

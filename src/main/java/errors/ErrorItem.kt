package errors

import android.view.View
import android.widget.TextView

import adapter.ListItem

import java.io.IOException

import jp.dreambrain.adiorama.R

/**
 * A list row telling that [error] kept the content from loading, with a button that runs [retry].
 */
class ErrorItem(private val error: Throwable, private val retry: () -> Unit) : ListItem {
    override val layoutId: Int = R.layout.food_menu_error_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.message).setText(
            if (error is IOException) R.string.message_offline_error else R.string.message_server_error
        )
        view.findViewById<View>(R.id.retry_button).setOnClickListener { retry() }
    }
}

package widget

import android.text.Editable
import android.text.TextWatcher

/** Keeps a one-line field one line: line breaks typed or pasted into it are taken out. */
class FieldTextWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable ?: return
        for (i in editable.length - 1 downTo 0) {
            if (i < editable.length && (editable[i] == '\n' || editable[i] == '\r')) editable.delete(i, i + 1)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

package decorations

import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] above each row of a list after its first [skip] rows. */
class SpacerDecoration(@DimenRes private val space: Int, private val skip: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) >= skip) {
            outRect.top = view.resources.getDimensionPixelSize(space)
        }
    }
}

/*
 * getItemOffsets reserves height pixels below each row except the last, and onDraw paints the
 * drawable into that space before the rows are drawn.
 */
package util

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list's divider: the drawable, at its own height, under every row but the last. */
class DrawableDivider(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    /**
     * A null drawable reserves nothing. An intrinsic height of 0, or the -1 reported by a
     * size-less drawable such as ColorDrawable, is raised to 1 px.
     */
    private val height get() = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the item count of the current layout, so the last row and rows being removed
            // get no line.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
            drawable.draw(canvas)
        }
    }
}

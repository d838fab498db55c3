/*
 * Draws a swipe-to-dismiss action behind review rows and passes finished swipes to a listener.
 * Rows can only be swiped toward the start edge. While a row moves, a filled rectangle and a
 * two-line label are painted in the gap it leaves. ifReviewed chooses both the label text and the
 * flag sent with each dismissal. The paints and text bounds are built lazily on the first draw,
 * and the layout direction is read once at construction.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.UiUtil

class TeacherReviewTouchHelperCallback(
    private val context: Context,
    private val listener: ItemTouchHelperListener?,
    private val ifReviewed: Boolean
) : ItemTouchHelper.Callback() {

    private val bgPaint: Paint by lazy { Paint().apply { setARGB(255, 36, 199, 255) } }

    private val textPaint: Paint by lazy {
        TextPaint().apply {
            val res = context.resources
            textSize = res.getDimension(R.dimen.font_body)
            color = ResourcesCompat.getColor(res, R.color.white, context.theme)
        }
    }

    /**
     * Measures the label with more characters and uses that size for both lines, so they share one
     * start x and one height.
     */
    private val bound: Rect by lazy {
        Rect().apply {
            val text = if (firstLineText.length > secondLineText.length) firstLineText else secondLineText
            textPaint.getTextBounds(text, 0, text.length, this)
        }
    }

    /**
     * Read once, so a later change in layout direction is not reflected here.
     */
    private val isRtl: Boolean = UiUtil.isRtl()

    private val firstLineText: String
    private val secondLineText: String

    init {
        context.resources.also {
            firstLineText = it.getString(if (ifReviewed) R.string.move_to_review else R.string.mark_as_reviewed)
            secondLineText = it.getString(if (ifReviewed) R.string.single_quoted_review else R.string.reviewed)
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // No drag directions, so onMove is never needed. Swiping goes toward START only, which is
        // left in LTR and right in RTL.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.apply {
            if (viewHolder is TeacherReviewItemViewHolder) {
                // The flag is the opposite of ifReviewed. Here false becomes true, meaning "mark
                // as reviewed". Swipes on other holder types are not reported.
                onItemDismiss(viewHolder.adapterPosition, !ifReviewed)
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super.onChildDraw is not called, so this block also moves the row itself.
        if (viewHolder is TeacherReviewItemViewHolder
                && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            val itemView = viewHolder.itemView
            val itemHeight = itemView.bottom - itemView.top

            // The side the row leaves. In LTR with right=1080 and dX=-300, the background spans x
            // 780..1080.
            val edge: Float = (if (isRtl) itemView.left else itemView.right).toFloat()

            //draw background
            c.drawRect(edge + dX, itemView.top.toFloat(), edge, itemView.bottom.toFloat(), bgPaint)

            val textHeight = bound.height()
            val textWidth = bound.width()

            val padding = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)
            val innerPadding = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)
            val margin = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16)

            // Places the label margin pixels in from the exposed edge: its right end in LTR, its
            // left start in RTL.
            val startX: Float = if (isRtl) {
                (itemView.left + margin).toFloat()
            } else (itemView.right - margin - textWidth).toFloat()

            //draw text
            c.drawText(firstLineText, startX,
                itemView.top + (itemHeight - textHeight * 2 - padding) / 2f + innerPadding, textPaint)
            c.drawText(secondLineText, startX,
                itemView.top + (itemHeight + padding) / 2f + innerPadding, textPaint)

            // Moves the row by hand, because the default drawing is skipped.
            viewHolder.itemView.translationX = dX
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    interface ItemTouchHelperListener {
        /**
         * The flag is true when the item should become reviewed and false when it should go back
         * to review.
         */
        fun onItemDismiss(position: Int, ifMarkAsReviewed: Boolean)
    }
}

/*
 * Drives the swipe gesture of the teacher review list through ItemTouchHelper. Only START swipes
 * are allowed, dragging is off, and a completed swipe of a TeacherReviewItemViewHolder is reported
 * to the ItemTouchHelperListener with its adapter position. While a swipe is in progress,
 * onChildDraw paints a filled strip behind the vacated area and stacks two label lines on it, then
 * moves the row itself. The ifReviewed flag given at construction picks the label wording. Other
 * holder types are neither reported nor drawn.
 */
package com.edmodo.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.library.ui.util.UiUtil;
import com.seltadex.edmodo.R;

class TeacherReviewTouchHelperCallback extends ItemTouchHelper.Callback {

    private final Context mContext;
    private final ItemTouchHelperListener mAdapter;
    /**
     * Chooses both pairs of swipe labels and the flag passed to onItemDismiss, which receives its
     * negation.
     */
    private final boolean mIfReviewed;

    TeacherReviewTouchHelperCallback(Context context, ItemTouchHelperListener adapter,
            boolean ifReviewed) {
        super();
        mContext = context;
        mAdapter = adapter;
        mIfReviewed = ifReviewed;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions are given, so onMove is never asked to reorder rows.
        final int swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (mAdapter != null && viewHolder instanceof TeacherReviewItemViewHolder) {
            // A null listener or any other holder type makes the swipe a no-op. Example: with
            // mIfReviewed true, as TeacherReviewedFragment builds it, onItemDismiss receives
            // false.
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition(), !mIfReviewed);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (!(viewHolder instanceof TeacherReviewItemViewHolder)) {
            return;
        }

        // Only swipe frames with negative dX draw anything. Every other frame, like any other
        // holder type, returns without translating the row, because super.onChildDraw, which would
        // otherwise move it, is never called.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                final View itemView = viewHolder.itemView;
                Paint backGroundPaint = new Paint();
                backGroundPaint.setARGB(255, 36, 199, 255);
                // Spans from right + dX to right, exactly the strip the row has vacated; for a row
                // whose right edge is 1000 and dX of -300, it fills 700 to 1000.
                c.drawRect(itemView.getRight() + dX, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom(),
                        backGroundPaint);

                Paint textPaint;
                textPaint = new Paint();
                textPaint.setColor(mContext.getResources().getColor(R.color.white));
                textPaint.setTextSize(mContext.getResources()
                        .getDimension(R.dimen.font_body));

                Rect rect = new Rect();
                String textLeft = mIfReviewed
                        ? mContext.getString(R.string.move_to_review)
                        : mContext.getString(R.string.mark_as_reviewed);

                String textRight = mIfReviewed
                        ? mContext.getString(R.string.single_quoted_review)
                        : mContext.getString(R.string.reviewed);

                // Both lines are placed using the first label's width, so each starts at the right
                // edge minus the guide_spacing_16 margin minus that width.
                textPaint.getTextBounds(textLeft, 0, textLeft.length(), rect);
                int width = rect.width();
                int height = rect.height();


                int additionalSpacingAtTop = UiUtil.convertDpToPx(mContext, (int) mContext
                        .getResources().getDimension(R.dimen.guide_spacing_4));
                int additionalSpacingAtBottom = UiUtil.convertDpToPx(mContext, (int) mContext
                        .getResources().getDimension(R.dimen.guide_spacing_4));
                // Vertical trace for a 100-pixel row, text height 20 and both spacings 8 pixels:
                // the first baseline is top + ((100 - 40) - 8) / 2 + 8 = top + 34, and the second
                // is top + (100 + 8) / 2 + 8 = top + 62, so the two labels sit one above the other
                // around the middle.
                c.drawText(textLeft,
                        itemView.getRight() - UiUtil.convertDpToPx(mContext, (int) mContext
                                .getResources().getDimension(R.dimen.guide_spacing_16))
                                - width,
                        itemView.getTop()
                                + ((itemView.getBottom() - itemView.getTop() - height * 2)
                                        - additionalSpacingAtTop) / 2.0f
                                + additionalSpacingAtBottom, textPaint);

                c.drawText(textRight,
                        itemView.getRight() - UiUtil.convertDpToPx(mContext, (int) mContext
                                .getResources().getDimension(R.dimen.guide_spacing_16))
                                - width,
                        itemView.getTop()
                                + ((itemView.getBottom() - itemView.getTop() + additionalSpacingAtTop)
                                        / 2.0f + additionalSpacingAtBottom), textPaint);

                // Needed because super.onChildDraw is not called; without it the row would not
                // follow the finger.
                viewHolder.itemView.setTranslationX(dX);
            }
        }
    }

    interface ItemTouchHelperListener {
        /**
         * Implemented by the list adapter; position is the swiped holder's adapter position.
         */
        void onItemDismiss(int position, boolean shouldMoveToForReview);
    }
}

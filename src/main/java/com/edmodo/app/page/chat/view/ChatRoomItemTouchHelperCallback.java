/*
 * Lets chat room rows be swiped toward the start edge and paints a colored band with a hide or
 * unhide label behind a row while it moves. getMovementFlags decides which holders may swipe,
 * onChildDraw draws the band and offsets the row itself during a swipe, and onSwiped hands the
 * row's adapter position to the listener given at construction. Dragging is turned off for every
 * row.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter;
import com.edmodo.library.ui.util.UiUtil;

public class ChatRoomItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final Context mContext;
    private final ChatRoomSwipeListener mListener;

    public interface ChatRoomSwipeListener {
        void onSwiped(int position);
    }

    public ChatRoomItemTouchHelperCallback(Context context, ChatRoomSwipeListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = 0;
        // Only ChatRoomViewHolder rows get a swipe direction; any other holder gets zero flags and
        // cannot be swiped, which the ChatRoomViewHolder cast in onChildDraw relies on.
        final int swipeFlags = viewHolder instanceof ChatRoomViewHolder
                ? ItemTouchHelper.START
                : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Reordering is never accepted.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        // Only the adapter position reaches the listener, so it must look up the room itself.
        mListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float translationX, float translationY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE &&
                recyclerView.getAdapter() instanceof ChatRoomsAdapter &&
                ((ChatRoomsAdapter) recyclerView.getAdapter()).getItem(viewHolder.getAdapterPosition()) == null) {
            // No swipe offset for positions without an item
            translationX = 0;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            final View itemView = viewHolder.itemView;
            final boolean isRightToLeft = UiUtil.isRtl(itemView);
            // The fixed edge the band grows from is the row's right side in left-to-right layouts
            // and its left side in right-to-left ones.
            final float actualTranslationX = isRightToLeft
                    ? itemView.getLeft()
                    : itemView.getRight();
            // edge is where the row's moving side sits now: for a row whose right is 1000 and a
            // translation of -300, edge is 700, so the band is clipped to 700 through 1000.
            final float edge = translationX + actualTranslationX;

            // Clip the canvas to the swiped area
            canvas.clipRect(Math.min(edge, actualTranslationX), itemView.getTop(),
                    Math.max(edge, actualTranslationX), itemView.getBottom());

            // Draw background
            int colorResourceId = R.color.highlight_blue;
            canvas.drawColor(ContextCompat.getColor(mContext, colorResourceId));
            canvas.restore();

            // Draw text
            colorResourceId = R.color.white;
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(mContext, colorResourceId));
            paint.setTextSize(UiUtil.getDimenInPixels(mContext, R.dimen.font_label));
            Rect rect = new Rect();
            final ChatRoom chatRoom = ((ChatRoomViewHolder) viewHolder).getChatRoom();
            // The label follows the room's current state: visible rooms offer hide, hidden rooms
            // offer unhide.
            final int stringResourceId = chatRoom.isVisible()
                    ? R.string.hide
                    : R.string.unhide;
            final String text = mContext.getString(stringResourceId);
            paint.getTextBounds(text, 0, text.length(), rect);
            final int textWidth = rect.width();
            final int textHeight = rect.height();
            final int xOffset = UiUtil.getDimenInPixels(mContext, R.dimen.guide_spacing_16);
            // The label is set inward from the fixed edge by the guide spacing; with a right edge
            // of 1000, spacing resolving to 32px and an 80px label, drawing starts at 888 so the
            // text ends 32px from the edge.
            final float actualTextOffset = isRightToLeft
                    ? actualTranslationX + xOffset + textWidth
                    : actualTranslationX - xOffset - textWidth;
            // Averaging top, bottom and text height places the baseline so the label is centered
            // vertically: top 0, bottom 100 and height 20 give baseline 60, text spanning 40 to
            // 60.
            final float yOffset = (itemView.getTop() + itemView.getBottom() + textHeight) / 2f;
            canvas.drawText(text, actualTextOffset, yOffset, paint);

            // The swipe branch never calls the superclass, so the row has to be moved here by
            // hand.
            itemView.setTranslationX(translationX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, translationX, translationY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}

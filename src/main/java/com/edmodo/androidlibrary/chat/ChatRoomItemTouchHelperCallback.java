/*
 * Lets the user swipe chat room rows toward the start edge of a RecyclerView, and paints a colored
 * strip with a hide or unhide label behind a row as it slides. getMovementFlags allows that one
 * swipe direction only for ChatRoomViewHolder rows and allows no drag. onSwiped passes the adapter
 * position to the listener, which decides what the swipe does. During a swipe, onChildDraw draws
 * the strip and label and moves the row itself; other action states use the default drawing.
 */
package com.edmodo.androidlibrary.chat;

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
import com.edmodo.androidlibrary.views.ChatRoomViewHolder;
import com.edmodo.library.ui.util.UiUtil;

public class ChatRoomItemTouchHelperCallback extends ItemTouchHelper.Callback {

  private final ChatRoomSwipeListener mListener;
  private final Context mContext;

  public ChatRoomItemTouchHelperCallback(Context context, ChatRoomSwipeListener listener) {
    mContext = context;
    mListener = listener;
  }

  @Override public boolean isItemViewSwipeEnabled() {
    return true;
  }

  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Any holder that is not a ChatRoomViewHolder gets 0 swipe flags, so it cannot be swiped at
    // all.
    int swipeFlags = (viewHolder instanceof ChatRoomViewHolder) ? ItemTouchHelper.START : 0;
    return makeMovementFlags(0, swipeFlags);
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        mListener.onSwiped(viewHolder.getAdapterPosition());
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    //noop
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    float dXClamp = dX;
    // A position whose adapter item is null, like the hidden-conversations footer added with a
    // null item, gets its offset clamped to 0, so neither strip nor movement appears.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && recyclerView.getAdapter() instanceof ChatRoomsAdapter) {
        ChatRoomsAdapter chatRoomsAdapter = (ChatRoomsAdapter) recyclerView.getAdapter();
        ChatRoom chatRoom = chatRoomsAdapter.getItem(viewHolder.getAdapterPosition());
        boolean isHiddenConversationsButton = chatRoom == null;
        if (isHiddenConversationsButton) {
          dXClamp = 0.0f;
        }
    }

    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      View itemView = viewHolder.itemView;
      boolean isRtl = UiUtil.isRtl(itemView);
      // The end edge is the row's right side in left-to-right layouts and its left side in
      // right-to-left layouts; the strip grows inward from there by dX.
      int itemViewEndPosition = isRtl ? itemView.getLeft() : itemView.getRight();

      //draw our background rectangle
      Paint paint = new Paint();
      int textColor = ContextCompat.getColor(mContext, R.color.highlight_blue);
      paint.setColor(textColor);
      // Example in left-to-right: right edge 1080 and dX -200 give a strip from x 880 to 1080,
      // exactly the area the row has slid away from.
      c.drawRect(itemViewEndPosition + dXClamp, itemView.getTop(), itemViewEndPosition, itemView.getBottom(), paint);

      //draw our 'hide/un-hide' text
      Paint textPaint = new Paint();
      textPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
      float textSize = UiUtil.getDimenInPixels(mContext, R.dimen.font_label);
      textPaint.setTextSize(textSize);
      Rect textBounds = new Rect();
      // The cast relies on only ChatRoomViewHolder rows being swipeable, per getMovementFlags.
      ChatRoom chatRoom = ((ChatRoomViewHolder)viewHolder).getChatRoom();
      String actionText = (chatRoom.isVisible()) ? mContext.getString(R.string.hide) : mContext.getString(R.string.unhide);
      textPaint.getTextBounds(actionText, 0, actionText.length(), textBounds);
      int textRightEdge = UiUtil.getDimenInPixels(mContext, R.dimen.guide_spacing_16);
      int textWidth = textBounds.width();
      int textHeight = textBounds.height();
      // The text is placed so its outer edge sits the 16-spacing gap inside the end edge. Example
      // in left-to-right: end 1080, gap 48, width 100 gives x 932, so the text ends at 1032.
      float x = (isRtl) ? itemViewEndPosition + textRightEdge + textWidth : itemViewEndPosition - textRightEdge - textWidth;
      // y is the baseline, so adding the text height and halving centers the text vertically.
      // Example: top 0, bottom 200, height 40 gives 120, putting the text between 80 and 120.
      float y = (itemView.getTop() + itemView.getBottom() + textHeight) / 2f;
      c.drawText(actionText, x, y, textPaint);

      // The translation is set here instead of calling super, so the row follows the clamped
      // offset rather than the raw dX.
      viewHolder.itemView.setTranslationX(dXClamp);
    } else {
      // Outside a swipe dXClamp still equals dX, because clamping only happens in the swipe state.
      super.onChildDraw(c, recyclerView, viewHolder, dXClamp, dY, actionState, isCurrentlyActive);
    }
  }

  public interface ChatRoomSwipeListener {
    void onSwiped(int adapterPosition);
  }
}

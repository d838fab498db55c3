/*
 * Drop-down menu popup built from an array of labels. Each label becomes a tappable row that
 * reports its index to the listener and then dismisses the popup. When shown, the popup's right
 * edge lines up with the anchor's right edge, and the popup is shifted down by an offset defined
 * in resources.
 */
package com.edmodo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltadex.edmodo.R;

public class PopupMenuWindow extends PopupWindow {

    public interface OnMenuClickListener {

        public void onMenuClick(int position);
    }

    public PopupMenuWindow(Context context, String[] rowItems,
            OnMenuClickListener listener) {

        super(context);

        init(context, rowItems, listener);
    }

    @Override
    public void showAsDropDown(View anchor) {

        View contentView = getContentView();
        // Measure without constraints to get the content's natural width.
        contentView.measure(0, 0);

        // Right-aligns the popup with the anchor: an anchor 200 px wide and content 150 px wide
        // give an x offset of 50, and content wider than the anchor gives a negative offset.
        final int xCoordinateOffset = anchor.getWidth() - contentView
                .getMeasuredWidth();

        final int yCoordinateOffset = anchor.getContext().getResources()
                .getInteger(R.integer.popup_window_alignment_y_coordinates_offset);

        super.showAsDropDown(anchor, xCoordinateOffset, yCoordinateOffset);
    }

    private void init(Context context, String[] rowItems,
            OnMenuClickListener listener) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.popup_menu_window, null);
        setContentView(contentView);

        setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.popup_menu_background));
        // Sized to fit its content in both directions.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Made focusable so the popup receives key events while it is shown.
        setFocusable(true);

        LinearLayout popupMenu = (LinearLayout) contentView
                .findViewById(R.id.popup_menu);

        for (int i = 0; i < rowItems.length; i++) {
            final OnMenuClickListener menuListener = listener;
            // The loop index is copied into a final local so each row's click handler reports its
            // own position.
            final int position = i;
            TextView menuItem = (TextView) inflater.inflate(
                    R.layout.popup_menu_window_row, null);
            menuItem.setText(rowItems[i]);
            menuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    menuListener.onMenuClick(position);

                    // Dismissed after the listener runs, so every selection closes the menu.
                    dismiss();
                }
            });

            popupMenu.addView(menuItem);
        }
    }

}

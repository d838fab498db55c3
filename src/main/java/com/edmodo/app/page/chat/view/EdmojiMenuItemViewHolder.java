/*
 * Holds one row of the edmoji menu, showing an edmoji's large image beside its code text.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.Edmoji;

public class EdmojiMenuItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Rows must be inflated from this layout, because the constructor looks up its image and text
     * views by id.
     */
    public static final int LAYOUT_ID = R.layout.edmoji_menu_item;

    private final ImageView mEdmojiImageview;
    private final TextView mEdmojiTextView;

    public EdmojiMenuItemViewHolder(View itemView) {
        super(itemView);

        mEdmojiImageview = itemView.findViewById(R.id.imageview_edmoji);
        mEdmojiTextView = itemView.findViewById(R.id.textview_edmoji_code);
    }

    public void setEdmoji(Edmoji edmoji) {
        // Uses the large image resource rather than any smaller variant.
        mEdmojiImageview.setImageResource(edmoji.getLargeResId());
        mEdmojiTextView.setText(edmoji.getEdmojiCode());
    }
}

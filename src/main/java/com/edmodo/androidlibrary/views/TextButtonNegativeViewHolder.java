/*
 * Binds a tappable text row whose text is always drawn in the core_red color.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder for layout that displays a text button with negative styling.
 */
public class TextButtonNegativeViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    public TextButtonNegativeViewHolder(View itemView) {
        super(itemView);

        mTextButtonTextView =  itemView.findViewById(R.id.text_view_text_button);
    }

    public void setViews(@StringRes int label, @Nullable View.OnClickListener onClickListener) {

        // A label of 0 clears the text instead of looking up resource id 0, which would throw.
        if (label != 0) {
            mTextButtonTextView.setText(label);
        } else {
            mTextButtonTextView.setText("");
        }
        // The color is reapplied on every bind, so it overrides any text color from the layout.
        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.getContext(),
                R.color.core_red));
        // A null listener clears any listener set by an earlier bind.
        mTextButtonTextView.setOnClickListener(onClickListener);
    }
}

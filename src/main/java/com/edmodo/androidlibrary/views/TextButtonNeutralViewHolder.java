/*
 * Binds a list row holding one text button: the constructor finds its TextView once, and setViews
 * fills it with a string resource, black text and a click handler.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * Text-only CTA button.
 */
public class TextButtonNeutralViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    public TextButtonNeutralViewHolder(View itemView) {
        super(itemView);

        mTextButtonTextView = (TextView) itemView.findViewById(R.id.text_view_text_button);
    }

    public void setViews(@StringRes int textResId, View.OnClickListener onClickListener) {
        // textResId must name a real string resource, because an id of 0 has no text to load.
        mTextButtonTextView.setText(textResId);

        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.getContext(), R.color.black));
        mTextButtonTextView.setOnClickListener(onClickListener);
    }
}

/*
 * Binds a text-only button row in black. It uses the same layout and text view id as the positive
 * and negative variants and differs only in color.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class TextButtonNeutralViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    public TextButtonNeutralViewHolder(View view) {
        super(view);
        mTextButtonTextView = (TextView) view.findViewById(R.id.text_view_text_button);
    }

    public void setViews(@StringRes int textId, View.OnClickListener listener) {
        // textId goes straight to setText with no zero check, so it has to be a valid string
        // resource.
        mTextButtonTextView.setText(textId);
        mTextButtonTextView.setTextColor(
                ContextCompat.getColor(mTextButtonTextView.getContext(), R.color.black));
        mTextButtonTextView.setOnClickListener(listener);
    }
}

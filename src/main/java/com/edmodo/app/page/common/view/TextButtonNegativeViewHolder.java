/*
 * Binds a text-only button row drawn in the core_red color; setViews sets the label, the color and
 * the click listener together on each bind.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class TextButtonNegativeViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    public TextButtonNegativeViewHolder(View view) {
        super(view);
        mTextButtonTextView = (TextView) view.findViewById(R.id.text_view_text_button);
    }

    public void setViews(@StringRes int textId, View.OnClickListener listener) {
        // A resource id of 0 is treated as no label and clears the text, instead of being passed
        // to setText(int), which would look that id up.
        if (textId != 0) {
            mTextButtonTextView.setText(textId);
        } else {
            mTextButtonTextView.setText("");
        }
        mTextButtonTextView.setTextColor(
                ContextCompat.getColor(mTextButtonTextView.getContext(), R.color.core_red));
        mTextButtonTextView.setOnClickListener(listener);
    }
}

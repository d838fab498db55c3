/*
 * Binds a text-only button row in highlight_blue. It also offers a static inflate factory that
 * builds the row view from LAYOUT_ID under the given parent.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class TextButtonPositiveViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    /**
     * Lets an adapter create the holder from its parent in one call, inflating the shared
     * list_item_text_button layout.
     */
    public static TextButtonPositiveViewHolder inflate(ViewGroup parent) {
        return new TextButtonPositiveViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent));
    }

    public TextButtonPositiveViewHolder(View view) {
        super(view);
        mTextButtonTextView = (TextView) view.findViewById(R.id.text_view_text_button);
    }

    public void setViews(@StringRes int textId, View.OnClickListener listener) {
        // As in the negative variant, 0 means no label, so the text is cleared rather than
        // resolved as a resource id.
        if (textId != 0) {
            mTextButtonTextView.setText(textId);
        } else {
            mTextButtonTextView.setText("");
        }
        mTextButtonTextView.setTextColor(
                ContextCompat.getColor(mTextButtonTextView.getContext(), R.color.highlight_blue));
        mTextButtonTextView.setOnClickListener(listener);
    }
}

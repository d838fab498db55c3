/*
 * Binds a text row whose root view can take a click listener; the resource-id overload resolves
 * the string and delegates to the String overload.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class TextArrowViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.text_arrow_item;

    private final View mRootView;
    protected final TextView mTextView;

    public TextArrowViewHolder(View view) {
        super(view);
        mRootView = view.findViewById(R.id.root_view);
        mTextView = (TextView) view.findViewById(R.id.text_view);
    }

    public void setText(@StringRes int textId, @Nullable View.OnClickListener clickListener) {
        setText(mRootView.getContext().getString(textId), clickListener);
    }

    public void setText(String text, @Nullable View.OnClickListener clickListener) {
        mTextView.setText(text);
        // A null listener leaves whatever listener the root view already had, so a recycled row
        // can keep a click handler from an earlier bind.
        if (clickListener != null) {
            mRootView.setOnClickListener(clickListener);
        }
    }
}

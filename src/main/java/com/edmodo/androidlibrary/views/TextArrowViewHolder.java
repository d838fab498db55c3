/*
 * Binds a row's text and, optionally, a click listener on its root view. The string-resource
 * overload resolves the text and delegates to the String overload.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that contains a TextView and an arrow ("->") at the end of it.
 *
 */
public class TextArrowViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.text_arrow_item;

    private final View mRootView;
    protected final TextView mTextView;

    public TextArrowViewHolder(View itemView) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view);
        mTextView = itemView.findViewById(R.id.text_view);
    }

    public void setText(@StringRes int textResId,
            @Nullable final View.OnClickListener onClickListener) {

        setText(mRootView.getContext().getString(textResId), onClickListener);
    }

    public void setText(String text,
            @Nullable final View.OnClickListener onClickListener) {

        mTextView.setText(text);
        // A null listener keeps any listener set by an earlier bind of this holder rather than
        // clearing it.
        if (onClickListener != null) {
            mRootView.setOnClickListener(onClickListener);
        }
    }
}

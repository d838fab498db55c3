package com.edmodo.androidlibrary.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * Text-only CTA button.
 */
public class TextButtonPositiveViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_text_button;

    private TextView mTextButtonTextView;

    /**
     * Convenience method that automatically inflates the view and prepares the textview.
     *
     * @param parent The parent to inflate the view into.
     * @return The {@link TextButtonPositiveViewHolder} which can be used to easily set the properties of the button.
     */
    public static TextButtonPositiveViewHolder inflate(@NonNull ViewGroup parent) {
        // Inflation goes through ViewUtil with the parent so the layout params of the parent are
        // used.
        final View textButtonView = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new TextButtonPositiveViewHolder(textButtonView);
    }

    public TextButtonPositiveViewHolder(View itemView) {
        super(itemView);

        mTextButtonTextView = (TextView) itemView.findViewById(R.id.text_view_text_button);
    }

    /**
     * A zero textResId clears the text rather than being looked up as a resource.
     */
    public void setViews(@StringRes int textResId, View.OnClickListener onClickListener) {
        if (textResId != 0) {
            mTextButtonTextView.setText(textResId);
        } else {
            mTextButtonTextView.setText("");
        }

        // Color and listener are reapplied on each bind because the holder may be recycled; a null
        // listener clears any earlier one.
        mTextButtonTextView.setTextColor(ContextCompat.getColor(mTextButtonTextView.getContext(), R.color.highlight_blue));
        mTextButtonTextView.setOnClickListener(onClickListener);
    }
}

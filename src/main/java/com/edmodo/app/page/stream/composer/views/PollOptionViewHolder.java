/*
 * Holds one poll option row: a floating-label text field plus a remove icon that is shown only
 * when removal is allowed.
 */
package com.edmodo.app.page.stream.composer.views;

import android.text.TextWatcher;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.composer.CreatePollAdapter;
import com.edmodo.app.page.stream.composer.view.FloatingLabelEditTextViewHolder;
import com.edmodo.app.widget.tint.TintableImageView;

public class PollOptionViewHolder extends FloatingLabelEditTextViewHolder {

    public static final int LAYOUT_ID = R.layout.poll_option_item;

    private final TintableImageView mRemoveOptionImageView;

    public PollOptionViewHolder(View view) {
        super(view);
        mRemoveOptionImageView = view.findViewById(R.id.image_view_remove_option);
    }

    public void setViews(int position, String inputText,
                         TextWatcher textWatcher, boolean isRemovalEnabled,
                         final CreatePollAdapter.CreatePollAdapterListener adapterListener) {
        super.setViews(position, inputText, textWatcher);
        if (isRemovalEnabled) {
            mRemoveOptionImageView.setVisibility(View.VISIBLE);
            // The position is read when the click happens, not when the row is bound. Rows that
            // shift after earlier removals therefore still remove their current option.
            mRemoveOptionImageView.setOnClickListener(view -> adapterListener.removeInputText(getAdapterPosition()));
        } else {
            mRemoveOptionImageView.setVisibility(View.GONE);
        }
    }
}

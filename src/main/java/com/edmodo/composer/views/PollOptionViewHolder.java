package com.edmodo.composer.views;

import android.text.TextWatcher;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.views.FloatingLabelEditTextViewHolder;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.composer.CreatePollAdapter;

/**
 * Row for one poll option: the floating-label text field plus an optional remove button.
 */
public class PollOptionViewHolder extends FloatingLabelEditTextViewHolder {

    public static final int LAYOUT_ID = R.layout.poll_option_item;
    private final TintableImageView mRemoveOptionImageView;

    public PollOptionViewHolder(View itemView) {
        super(itemView);
        mRemoveOptionImageView = itemView.findViewById(R.id.image_view_remove_option);
    }

    public void setViews(
            int position, String text, TextWatcher textWatcher, boolean hasRemoveOption,
            CreatePollAdapter.CreatePollAdapterListener listener) {
        super.setViews(position, text, textWatcher);
        if (hasRemoveOption) {
            mRemoveOptionImageView.setVisibility(View.VISIBLE);
            // The position is read when the click happens, not at bind time, so a row that has
            // moved since binding still removes its current option.
            mRemoveOptionImageView.setOnClickListener(
                    view -> listener.removeInputText(getAdapterPosition()));
        } else {
            // GONE leaves the listener from an earlier bind in place, but a hidden view takes no
            // clicks.
            mRemoveOptionImageView.setVisibility(View.GONE);
        }
    }
}

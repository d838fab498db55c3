/*
 * Joins a save-to-library control and a share control that live in the same row view. Both
 * sub-holders are built on the one itemView and each looks up its own button. setItem passes the
 * same item to both, so they always act on one resource. One constructor wraps a single
 * DiscoverResourceViewHolderListener into the two narrower listeners.
 */
package com.edmodo.app.page.discover;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.app.util.VideoUtil;

public class BottomSaveAndShareViewHolder extends RecyclerView.ViewHolder {

    private BaseSaveToLibraryViewHolder mSaveToLibraryViewHolder;
    private BaseShareViewHolder mShareViewHolder;

    /**
     * Adapts one listener into the separate save and share callbacks. The null check runs on each
     * tap, so a null listener makes both buttons do nothing.
     */
    public BottomSaveAndShareViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        this(
                itemView,
                attachable -> {
                    if (viewHolderListener != null) {
                        viewHolderListener.onSaveClick(attachable);
                    }
                },
                attachable -> {
                    if (viewHolderListener != null) {
                        viewHolderListener.onShareClick(attachable);
                    }
                }
        );
    }

    public BottomSaveAndShareViewHolder(View itemView, BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener saveListener, BaseShareViewHolder.ShareViewHolderListener shareListener) {
        super(itemView);

        // Both sub-holders search the same itemView, so the row layout must contain the views each
        // one looks up.
        mSaveToLibraryViewHolder = new SaveToLibraryViewHolder(itemView, saveListener);
        mShareViewHolder = new BaseShareViewHolder(itemView, shareListener);
    }

    public void setItem(Message message) {
        // For a message, save gets the embed at index 0 from VideoUtil, while share gets the whole
        // message.
        mSaveToLibraryViewHolder.setItem(VideoUtil.getEmbed(message, 0));
        mShareViewHolder.setItem(message);
    }

    public void setItem(DiscoverSingleResource singleResource) {
        mSaveToLibraryViewHolder.setItem(singleResource);
        mShareViewHolder.setItem(singleResource);
    }

    private static class SaveToLibraryViewHolder extends BaseSaveToLibraryViewHolder {

        private SaveToLibraryViewHolder(View itemView, SaveToLibraryViewHolderListener listener) {
            super(itemView, listener);
        }

        /**
         * A saved item shows a green "saved" label with a green icon and no background, and it is
         * disabled so it can't be saved twice. An unsaved item restores the blue label, blue icon
         * and rounded gray background, and is enabled again.
         */
        @Override
        protected void setSaveState(boolean saved) {
            if (saved) {
                mPtbSave.setText(R.string.saved);
                mPtbSave.setTextColor(ContextCompat.getColorStateList(mPtbSave.getContext(), R.color.green5));
                mPtbSave.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svg_library_green, 0, 0, 0);
                mPtbSave.setBackground(null);
                mPtbSave.setEnabled(false);
            } else {
                mPtbSave.setText(R.string.save);
                mPtbSave.setTextColor(ContextCompat.getColorStateList(mPtbSave.getContext(), R.color.core_blue_dark));
                mPtbSave.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svg_library_blue, 0, 0, 0);
                mPtbSave.setBackgroundResource(R.drawable.btn_bg_full_rounded_gray);
                mPtbSave.setEnabled(true);
            }
        }
    }
}

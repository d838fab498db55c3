/*
 * Builds the bottom save-and-share bar of a resource card by running two smaller holders over the
 * same item view, one for saving to the library and one for sharing. Each setItem overload feeds
 * both holders from one model, and the save button gets its own look for the saved and unsaved
 * states.
 */
package com.edmodo.androidlibrary.discover;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.androidlibrary.util.VideoUtil;

public class BottomSaveAndShareViewHolder extends RecyclerView.ViewHolder {

    private BaseSaveToLibraryViewHolder mSaveToLibraryViewHolder;
    private BaseShareViewHolder mShareViewHolder;

    public BottomSaveAndShareViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        // Adapts one DiscoverResourceViewHolderListener into the two separate callbacks; the null
        // check runs at click time, so a null listener makes both buttons do nothing.
        this(itemView, (Attachable attachable) -> {
            if (viewHolderListener != null) {
                viewHolderListener.onSaveClick(attachable);
            }
        }, (Attachable attachable) -> {
            if (viewHolderListener != null) {
                viewHolderListener.onShareClick(attachable);
            }
        });
    }

    public BottomSaveAndShareViewHolder(View itemView,
                                        BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener saveToLibraryViewHolderListener,
                                        BaseShareViewHolder.ShareViewHolderListener shareViewHolderListener) {
        super(itemView);

        // Both sub-holders look up their views inside the same itemView, so the layout must hold
        // the views each one expects, such as the tv_share label.
        mSaveToLibraryViewHolder = new SaveToLibraryViewHolder(itemView, saveToLibraryViewHolderListener);
        mShareViewHolder = new BaseShareViewHolder(itemView, shareViewHolderListener);
    }

    public void setItem(Message message) {
        // For a message, the save side gets its embed at index 0 while the share side gets the
        // message itself.
        mSaveToLibraryViewHolder.setItem(VideoUtil.getEmbed(message, 0));
        mShareViewHolder.setItem(message);
    }

    public void setItem(DiscoverSingleResource discoverItem) {
        // The save side needs the library DiscoverSingleResource, so the app model is converted
        // through ModelBridge; the share side takes the app model directly.
        mSaveToLibraryViewHolder.setItem(ModelBridge.convert(discoverItem, com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource.class));
        mShareViewHolder.setItem(discoverItem);
    }

    private static class SaveToLibraryViewHolder extends BaseSaveToLibraryViewHolder {

        private SaveToLibraryViewHolder(View itemView, BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener viewHolderListener) {
            super(itemView, viewHolderListener);
        }

        /**
         * This function overwrites the function in the base class since the "save" and "saved"
         * buttons in here have background drawable specified.
         */
        @Override
        protected void setSaveState(boolean isSaved) {
            // Each branch sets text, color, icon, background and enabled state, so a button that
            // switches state on a rebind keeps nothing of the other look; in the saved state the
            // button is disabled and cannot be clicked.
            if (isSaved) {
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

/*
 * Save-for-later row in the more-actions sheet, built on the base save holder that supplies
 * mPtbSave and onClickSaveBtn. It makes the whole row the tap target and shows the saved state by
 * swapping the label and enabling or disabling the row.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.more;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

class ResourceSaveViewHolder extends BaseSaveToLibraryViewHolder {
    static ResourceSaveViewHolder create(ViewGroup parent,
                                         SaveToLibraryViewHolderListener viewHolderListener) {
        return new ResourceSaveViewHolder(ViewUtil.inflateView(
                R.layout.list_item_discover_resource_detail_save, parent),
                viewHolderListener);
    }

    private ResourceSaveViewHolder(View itemView,
                                   SaveToLibraryViewHolderListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void setSaveListener() {
        // The whole row, not only the button, triggers the save.
        itemView.setOnClickListener(v -> onClickSaveBtn());
    }

    @Override
    protected void setSaveState(boolean isSaved) {
        if (isSaved) {
            mPtbSave.setText(R.string.saved);
            // A disabled view gets no clicks, so once the resource is saved the row stops sending
            // save taps.
            itemView.setEnabled(false);
        } else {
            mPtbSave.setText(R.string.save_for_later);
            itemView.setEnabled(true);
        }
    }
}

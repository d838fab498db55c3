/*
 * Adapts the shared save-to-library row to the resource action list, using its own layout and
 * making the whole row the tap target.
 */
package com.edmodo.app.page.discover2.detail.resource.more;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.app.util.ViewUtil;

class ResourceSaveViewHolder extends BaseSaveToLibraryViewHolder {

    private ResourceSaveViewHolder(View itemView, BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener listener) {
        super(itemView, listener);
    }

    static ResourceSaveViewHolder create(ViewGroup parent, BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener listener) {
        return new ResourceSaveViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_detail_save, parent), listener);
    }

    /**
     * The whole row, not only mPtbSave, triggers the base class's onClickSaveBtn.
     */
    @Override
    protected void setSaveListener() {
        itemView.setOnClickListener(view -> onClickSaveBtn());
    }

    @Override
    protected void setSaveState(boolean isSaved) {
        // Once saved, the row is disabled and shows the saved label. The unsaved branch re-enables
        // the row, so a recycled holder does not stay disabled.
        if (isSaved) {
            mPtbSave.setText(R.string.saved);
            itemView.setEnabled(false);
        } else {
            mPtbSave.setText(R.string.save_for_later);
            itemView.setEnabled(true);
        }
    }
}

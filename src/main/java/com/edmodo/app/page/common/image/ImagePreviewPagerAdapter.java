/*
 * Backs a fragment pager of attachment previews: each page position gets a new
 * ImagePreviewFragment built from the attachment the parent adapter holds there. A title lookup
 * returns that attachment's title.
 */
package com.edmodo.app.page.common.image;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.library.ui.preview.image.EdmImagePreviewAdapter;

/**
 *
 * ImagePreviewPagerAdapter
 *
 * Pager adapter that shows an ImagePreviewFragment per attachment
 *
 */
public class ImagePreviewPagerAdapter extends EdmImagePreviewAdapter<Attachable> {

    public ImagePreviewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewFragment.newInstance(get(position));
    }

    public String getTitleForItem(int position) {
        Attachable attachable = get(position);
        // A missing item or an untitled attachment gives an empty string, so callers never receive
        // null.
        return attachable != null && attachable.getTitle() != null ?
                attachable.getTitle() : "";
    }
}

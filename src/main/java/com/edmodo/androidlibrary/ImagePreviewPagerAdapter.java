/*
 * Pager adapter over Attachable items that gives each page a new ImagePreviewFragment built for
 * its item and supplies page titles.
 */
package com.edmodo.androidlibrary;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment;
import com.edmodo.library.ui.preview.image.EdmImagePreviewAdapter;

/**
 *
 * Adapter used to display image attachments
 *
 */
public class ImagePreviewPagerAdapter extends EdmImagePreviewAdapter<Attachable> {

  public ImagePreviewPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    Attachable attachment = get(position);
    // A new fragment is created on every call for the item that get returns at that position.
    return ImagePreviewFragment.newInstance(attachment);
  }

  public String getTitleForItem(int position) {
    Attachable attachment = get(position);
    // A missing item or a missing title gives an empty string, never null.
    return (attachment != null && attachment.getTitle() != null) ? attachment.getTitle() : "";
  }
}

/*
 * Each kind of item maps to a pair of drawable ids, a large icon and then a small icon.
 */
package com.edmodo.datastructures;

import com.seltadex.edmodo.R;

public enum EdmodoItemType {
  /**
   * LibraryItem parcels the type by ordinal, so reordering these constants changes what
   * already-parceled items read back as.
   */
  LINK(R.drawable.file_icon_weblink, R.drawable.file_icon_small_weblink),
  EMBED(R.drawable.file_icon_video, R.drawable.homescreen_groups_icon),
  FILE(R.drawable.file_icon_generic, R.drawable.file_icon_small_generic);

  private int mIconResId;
  private int mSmallIconResId;

  EdmodoItemType(int iconResId, int smallIconResId) {
    mIconResId = iconResId;
    mSmallIconResId = smallIconResId;
  }

  public int getIconResId(){
    return mIconResId;
  }

  public int getSmallIconResId(){
    return mSmallIconResId;
  }
}

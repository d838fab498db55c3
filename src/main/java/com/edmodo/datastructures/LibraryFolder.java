/*
 * A library folder with a string id, owner, sharing state, item count and most recent item. It is
 * built from a parser, from explicit values, or from a Parcel. getId maps the string id to an int,
 * with "fav" as the favourites folder, and getFolderId maps ints back. Parceling writes the shared
 * count and group array only when the folder is shared, and the Parcel constructor mirrors that
 * branch.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.json.parser.LibraryFolderParser;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

public class LibraryFolder implements Parcelable, IDable {

  private static final Class CLASS = LibraryFolder.class;

  /**
   * This is the int id used for the favourites folder, whose string id is "fav".
   */
  public static final int FAVOURITE_ID = -1;

  /**
   * getId returns this value when the string id is neither "fav" nor a parsable integer.
   */
  public static final int INVALID_ID = -2;

  private static final String FAVOURITE_ID_STRING = "fav";

  private final String mId;

  private final String mName;

  private final int mCreatorId;

  private final boolean mShared;

  private final int mSharedCount;

  private final int[] mSharedWithGroups;

  private final int mLibraryItemsCount;

  private final LibraryItem mMostRecentItem;

  public LibraryFolder(LibraryFolderParser parser) {
    mId = parser.getId();
    mName = parser.getName();
    mCreatorId = parser.getCreatorId();
    mShared = parser.isShared();
    mSharedWithGroups = parser.getSharedWithGroups();
    // The count always follows the array length, and a null array gives 0.
    mSharedCount = mSharedWithGroups != null ? mSharedWithGroups.length : 0;

    // The parser path provides no item count or recent item, so these default to 0 and null.
    mLibraryItemsCount = 0;
    mMostRecentItem = null;
  }

  public LibraryFolder(final String folderId, final String name, final int creatorId,
      final boolean shared, final int[] sharedWithGroupIds, final int libraryItems,
      LibraryItem latestLibraryItem) {
    mId = folderId;
    mName = name;
    mCreatorId = creatorId;
    mShared = shared;
    mSharedWithGroups = sharedWithGroupIds;
    mSharedCount = sharedWithGroupIds == null ? 0 : sharedWithGroupIds.length;

    // Negative counts are clamped, so -3 becomes 0.
    mLibraryItemsCount = libraryItems >= 0 ? libraryItems : 0;
    mMostRecentItem = latestLibraryItem;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
    dest.writeInt(mCreatorId);
    dest.writeInt(TypeUtil.convertToSqlBoolean(mShared));

    // The count and array are written only for shared folders, so the reader must check the same
    // flag before reading them.
    if (mShared) {
      dest.writeInt(mSharedCount);
      dest.writeIntArray(mSharedWithGroups);
    }

    dest.writeInt(mLibraryItemsCount);
    // writeParcelable records a null item as well, and the reader gets null back.
    dest.writeParcelable(mMostRecentItem, flags);
  }

  @Override
  public int getId() {
    int id;

    try {
      // For example, "FAV" gives -1 and "42" gives 42, while "abc" logs the parse error and gives
      // -2.
      id = isFavourite() ?
          FAVOURITE_ID : Integer.valueOf(mId);
    } catch (final NumberFormatException e) {
      LogUtil.e(CLASS, e.getMessage());
      id = INVALID_ID;
    }

    return id;
  }

  public String getIdString() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public int getCreatorId() {
    return mCreatorId;
  }

  public boolean isShared() {
    return mShared;
  }

  public int getSharedCount() {
    return mSharedCount;
  }

  public int[] getSharedWithGroups() {
    return mSharedWithGroups;
  }

  public boolean isFavourite() {
    // The comparison ignores case, so "Fav" also counts as favourites.
    return mId.equalsIgnoreCase(FAVOURITE_ID_STRING);
  }

  public String getTitle() {
    return mName;
  }

  public static String getFolderId(final int id) {
    // This is the inverse of getId for valid ids: -1 becomes "fav" and 7 becomes "7".
    return id == FAVOURITE_ID ? FAVOURITE_ID_STRING : String.valueOf(id);
  }

  public int getIconResource() {
    // Favourites take precedence over shared when picking the icon, and a folder that is neither
    // gets the regular icon.
    return isFavourite() ? R.drawable.folder_favourites : mShared ? R.drawable.folder_shared
        : R.drawable.folder_regular;
  }

  public int getLibraryItemsCount() {
    return mLibraryItemsCount;
  }

  public LibraryItem getMostRecentItem() {
    return mMostRecentItem;
  }

  public static final Creator<LibraryFolder> CREATOR = new Creator<LibraryFolder>() {
    @Override
    public LibraryFolder createFromParcel(Parcel source) {
      return new LibraryFolder(source);
    }

    @Override
    public LibraryFolder[] newArray(int size) {
      return new LibraryFolder[size];
    }
  };

  /**
   * Reads fields in writeToParcel's order. Here the shared count is taken from the parcel rather
   * than recomputed from the array.
   */
  public LibraryFolder(Parcel source) {
    mId = source.readString();
    mName = source.readString();
    mCreatorId = source.readInt();
    mShared = TypeUtil.convertFromSqlBoolean(source.readInt());
    if (mShared) {
      mSharedCount = source.readInt();
      // The array carries its own length, so a null array is read back as null.
      mSharedWithGroups = source.createIntArray();
    } else {
      mSharedCount = 0;
      mSharedWithGroups = null;
    }
    mLibraryItemsCount = source.readInt();
    // LibraryItem's class loader is passed so the nested parcelable's CREATOR can be found.
    mMostRecentItem = source.readParcelable(LibraryItem.class.getClassLoader());
  }
}

package com.edmodo.datastructures;

import android.os.Parcel;
import android.webkit.MimeTypeMap;

/**
 * Subclasses append their own fields after the ones written here and must read them back in the
 * same order.
 */
public abstract class FileBase implements EdmodoItem {

  protected final String mName;
  protected final int mId;
  protected final String mPreviewUrl;
  /**
   * Left non-final because only some subclass constructors set mPath and mThumbName after super().
   */
  protected String mPath;
  protected String mThumbName;
  protected String mThumbUrl;

  /**
   * Creates a new file object and fills the corresponding required fields.
   *
   * @param name Name of the file
   * @param id Id of the file
   * @param previewUrl preview Url of the file
   * @param thumbUrl thumbnail Url of the file
   */
  public FileBase(
      final String name,
      final int id,
      final String previewUrl,
      final String thumbUrl) {

    mName = name;
    mId = id;
    mPreviewUrl = previewUrl;
    mThumbUrl = thumbUrl;
  }

  FileBase(Parcel in) {
    // The id is read first as an int, matching writeToParcel; keep both methods in the same order.
    mId = in.readInt();
    mName = in.readString();
    mPreviewUrl = in.readString();
    mPath = in.readString();
    mThumbName = in.readString();
    mThumbUrl = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mId);
    dest.writeString(mName);
    dest.writeString(mPreviewUrl);
    dest.writeString(mPath);
    dest.writeString(mThumbName);
    dest.writeString(mThumbUrl);
  }

  @Override
  public String getEdmodoItemThumbUrl() {
    return mThumbUrl;
  }

  public int getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public String getPreviewUrl() {
    return mPreviewUrl;
  }

  public String getPath() {
    return mPath;
  }

  public String getFileExtension() {
    // Extracts the extension from the file name, not from a URL, so the name's text after the last
    // dot decides it.
    return MimeTypeMap.getFileExtensionFromUrl(mName);
  }

  public String getThumbName() {
    return mThumbName;
  }
}

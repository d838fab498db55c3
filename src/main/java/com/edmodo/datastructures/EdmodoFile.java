/*
 * A file item that adds a direct download URL to the fields FileBase holds. It is parceled as
 * FileBase's fields followed by that URL, and CREATOR rebuilds it in the same order.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import com.edmodo.util.lang.StringUtil;

public class EdmodoFile extends FileBase {

  private final String mUrl;

  private EdmodoFile(final Parcel source) {
    // The base fields must be read before the URL because writeToParcel writes them first, and
    // reading them out of step would shift every later value.
    super(source);
    mUrl = source.readString();
  }

  public EdmodoFile(
      final int id,
      final String name,
      final String previewUrl,
      final String url,
      final String thumbUrl) {
    super(name, id, previewUrl, thumbUrl);

    mUrl = url;
  }

  public EdmodoFile(
      final int id,
      final String name,
      final String path,
      final String previewUrl,
      final String url,
      final String thumbName,
      final String thumbUrl) {
    // Only this constructor sets the path and thumbnail name, so the shorter one leaves them null.
    super(name, id, previewUrl, thumbUrl);

    mUrl = url;
    mPath = path;
    mThumbName = thumbName;
  }

  public String getUrl() {
    return mUrl;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(mUrl);
  }

  @Override
  public EdmodoItemType getEdmodoItemType() {
    return EdmodoItemType.FILE;
  }

  @Override
  public String getEdmodoItemUrl() {
    // A non-empty preview URL wins over the raw URL. For example, preview "" and url "u" give "u".
    return !StringUtil.isEmpty(mPreviewUrl) ? mPreviewUrl : mUrl;
  }

  @Override
  public String getEdmodoItemTitle() {
    return mName;
  }

  @Override
  public String getEdmodoItemEmbedCode() {
    // Files carry no embed code.
    return null;
  }

  public static final Creator<EdmodoFile> CREATOR = new Creator<EdmodoFile>() {
    @Override
    public EdmodoFile createFromParcel(Parcel source) {
      return new EdmodoFile(source);
    }

    @Override
    public EdmodoFile[] newArray(int size) {
      return new EdmodoFile[size];
    }
  };
}

/*
 * An embedded item holding a title, embed code, originating link, a YouTube id and a thumbnail
 * URL. It exposes these through EdmodoItem and parcels the five strings in one fixed order that
 * the private Parcel constructor reads back.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class Embed implements Parcelable, EdmodoItem {

  private final String mTitle;
  private final String mCode;
  private final String mOriginatedLink;
  private final String mYoutubeId;
  private final String mThumbUrl;

  private Embed(final Parcel source) {
    // The read order must match writeToParcel field for field, since the strings are untagged.
    mTitle = source.readString();
    mCode = source.readString();
    mOriginatedLink = source.readString();
    mYoutubeId = source.readString();
    mThumbUrl = source.readString();
  }

  /**
   * The youtubeCode argument is stored as the YouTube id.
   */
  public Embed(final String title, final String code, final String originatedLink, final String youtubeCode, final String thumbUrl) {
    mTitle = title;
    mCode = code;
    mOriginatedLink = originatedLink;
    mYoutubeId = youtubeCode;
    mThumbUrl = thumbUrl;
  }

  @Override
  public String getEdmodoItemThumbUrl() {
    return mThumbUrl;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getCode() {
    return mCode;
  }

  public String getYoutubeId() {
    return mYoutubeId;
  }

  public String getOriginatedLink() {
    return mOriginatedLink;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(mTitle);
    dest.writeString(mCode);
    dest.writeString(mOriginatedLink);
    dest.writeString(mYoutubeId);
    dest.writeString(mThumbUrl);
  }

  @Override
  public EdmodoItemType getEdmodoItemType() {
    return EdmodoItemType.EMBED;
  }

  @Override
  public String getEdmodoItemUrl() {
    // The item URL is the link the embed came from.
    return mOriginatedLink;
  }

  @Override
  public String getEdmodoItemTitle() {
    return mTitle;
  }

  @Override
  public String getEdmodoItemEmbedCode() {
    // The embed code is returned as given, with no processing.
    return mCode;
  }

  public static final Creator<Embed> CREATOR = new Creator<Embed>() {
    // Android calls this to rebuild an Embed through the private Parcel constructor.
    @Override
    public Embed createFromParcel(Parcel source) {
      return new Embed(source);
    }

    @Override
    public Embed[] newArray(int size) {
      return new Embed[size];
    }
  };
}

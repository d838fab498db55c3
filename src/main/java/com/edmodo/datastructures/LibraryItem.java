/*
 * A library entry that can be an embed, a link or a file, with the kind held in mType. It keeps
 * author details and separate embed, link and file fields side by side. getEdmodoItemUrl chooses
 * among the web version, file URL and link URL. Two items are equal when their ids match, and the
 * type is parceled by enum ordinal.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import com.edmodo.json.parser.LibraryItemParser;
import com.edmodo.util.lang.StringUtil;

public class LibraryItem implements EdmodoItem, IDable {

  private final int mId;
  private final EdmodoItemType mType;
  private final int mLibraryAddedId;
  private final int mLibraryRelationId;
  private final String mName;
  private final String mDescription;
  private final int mAuthorId;
  private final String mAuthorName;
  private final String mAuthorContext;
  private final String mThumbUrl;

  /**
   * The embed, link and file fields are stored together regardless of type, so unused ones are
   * simply whatever the source supplied.
   */
  private final String mEmbed;
  private final int mEmbedId;

  private final String mUrl;
  private final int mLinkId;

  private final String mFileUrl;
  private final String mFileType;
  private final int mFileId;
  private final String mWebVersion;

  /**
   * Copies every value from an already-populated parser.
   */
  public LibraryItem(LibraryItemParser parser) {
    mId = parser.getId();
    mType = parser.getType();
    mLibraryAddedId = parser.getLibraryAddedId();
    mLibraryRelationId = parser.getLibraryRelationId();
    mName = parser.getName();
    mDescription = parser.getDescription();
    mAuthorId = parser.getAuthorId();
    mAuthorName = parser.getAuthorName();
    mAuthorContext = parser.getAuthorContext();
    mThumbUrl = parser.getThumbUrl();
    mEmbed = parser.getEmbed();
    mEmbedId = parser.getEmebdId();
    mUrl = parser.getUrl();
    mLinkId = parser.getLinkId();
    mFileUrl = parser.getFileUrl();
    mFileType = parser.getFileType();
    mFileId = parser.getFileId();
    mWebVersion = parser.getWebVersion();
  }

  /**
   * The parameter order differs from the field order, and several neighbouring ints and strings
   * share a type. Swapped arguments compile without error, so callers must match positions
   * carefully.
   */
  public LibraryItem(final String authorType, final String webCompatibleVersion,
      final int libraryAddedId, final String description, final int itemId, final String name,
      final String thumbUrl, final String authorName, final int authorId, final int linkId,
      final EdmodoItemType type, final String fileUrl, final String fileType, final int fileId,
      final int libraryRelationId, final String url, final int embedId, final String embed) {
    // authorType is stored as the author context, and webCompatibleVersion as the web version.
    mAuthorContext = authorType;
    mWebVersion = webCompatibleVersion;
    mLibraryAddedId = libraryAddedId;
    mDescription = description;
    mId = itemId;
    mName = name;
    mThumbUrl = thumbUrl;
    mAuthorName = authorName;
    mAuthorId = authorId;
    mLinkId = linkId;
    mType = type;
    mFileUrl = fileUrl;
    mFileType = fileType;
    mFileId = fileId;
    mLibraryRelationId = libraryRelationId;
    mUrl = url;
    mEmbedId = embedId;
    mEmbed = embed;
  }

  private LibraryItem(Parcel in) {
    mId = in.readInt();
    // The type is rebuilt from its ordinal, so an index past the current constants throws
    // ArrayIndexOutOfBoundsException.
    mType = EdmodoItemType.values()[in.readInt()];
    mLibraryAddedId = in.readInt();
    mLibraryRelationId = in.readInt();
    mName = in.readString();
    mDescription = in.readString();
    mAuthorId = in.readInt();
    mAuthorName = in.readString();
    mAuthorContext = in.readString();
    mThumbUrl = in.readString();
    mEmbed = in.readString();
    mEmbedId = in.readInt();
    mUrl = in.readString();
    mLinkId = in.readInt();
    mFileUrl = in.readString();
    mFileType = in.readString();
    mFileId = in.readInt();
    mWebVersion = in.readString();
  }

  @Override
  public boolean equals(Object o) {
    // Equality uses only the id, so two items with the same id and different contents are equal.
    // hashCode is derived from the id as well.
    if (!(o instanceof LibraryItem)) {
      return false;
    }
    LibraryItem item = (LibraryItem) o;
    // Only ids are compared, so two items with the same id but different contents are equal.
    return mId == item.getId();
  }

  @Override
  public int hashCode() {
    // The hash is the id itself, which keeps it consistent with equals.
    return mId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mId);
    // Writing the ordinal requires a non-null type, and the value depends on the declaration order
    // in EdmodoItemType.
    dest.writeInt(mType.ordinal());
    dest.writeInt(mLibraryAddedId);
    dest.writeInt(mLibraryRelationId);
    dest.writeString(mName);
    dest.writeString(mDescription);
    dest.writeInt(mAuthorId);
    dest.writeString(mAuthorName);
    dest.writeString(mAuthorContext);
    dest.writeString(mThumbUrl);
    dest.writeString(mEmbed);
    dest.writeInt(mEmbedId);
    dest.writeString(mUrl);
    dest.writeInt(mLinkId);
    dest.writeString(mFileUrl);
    dest.writeString(mFileType);
    dest.writeInt(mFileId);
    dest.writeString(mWebVersion);
  }

  @Override
  public EdmodoItemType getEdmodoItemType() {
    return mType;
  }

  @Override
  public String getEdmodoItemUrl() {
    // The first non-empty value wins: web version, then file URL, then link URL. For example, web
    // "", file "f" and url "u" give "f". The link URL is returned even when it is empty or null.
    return !StringUtil.isEmpty(mWebVersion) ? mWebVersion
        : !StringUtil.isEmpty(mFileUrl) ? mFileUrl : mUrl;
  }

  @Override
  public String getEdmodoItemTitle() {
    return mName;
  }

  @Override
  public String getEdmodoItemEmbedCode() {
    return mEmbed;
  }

  @Override
  public int getId() {
    return mId;
  }

  public EdmodoItemType getType() {
    return mType;
  }

  public int getLibraryAddedId() {
    return mLibraryAddedId;
  }

  public int getLibraryRelationId() {
    return mLibraryRelationId;
  }

  public String getName() {
    return mName;
  }

  public String getDescription() {
    return mDescription;
  }

  public int getAuthorId() {
    return mAuthorId;
  }

  public String getAuthorName() {
    return mAuthorName;
  }

  public String getAuthorContext() {
    return mAuthorContext;
  }

  @Override
  public String getEdmodoItemThumbUrl() {
    return mThumbUrl;
  }

  public String getEmbed() {
    return mEmbed;
  }

  public int getEmbedId() {
    return mEmbedId;
  }

  public String getUrl() {
    return mUrl;
  }

  public int getLinkId() {
    return mLinkId;
  }

  public String getFileUrl() {
    return mFileUrl;
  }

  public String getFileType() {
    return mFileType;
  }

  public int getFileId() {
    return mFileId;
  }

  public String getWebVersion() {
    return mWebVersion;
  }

  public static final Creator<LibraryItem> CREATOR = new Creator<LibraryItem>() {
    @Override
    public LibraryItem createFromParcel(Parcel in) {
      return new LibraryItem(in);
    }

    @Override
    public LibraryItem[] newArray(int size) {
      return new LibraryItem[size];
    }
  };
}

/*
 * An immutable library entry of type embed, link or file, holding shared fields and fields for
 * each kind. It is filled from a LibraryItemParser or from a Parcel, and the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. Adding or moving a field therefore
 * means changing both methods in the same way.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.json.parser.LibraryItemParser;

public class LibraryItem implements Parcelable {
	private final int 
		mId;
	private final LibraryItemType 
		mType;
	private final int
		mLibraryAddedId,
		mLibraryRelationId;
	private final String 
		mName, 
		mDescription;
	private final int 
		mAuthorId;
	private final String
		mAuthorName, 
		mAuthorContext,
		mThumbUrl;
	private final String
		mEmbed;
	private final int
		mEmbedId;
	private final String
		mUrl;
	private final int
		mLinkId;
	private final String
		mFileUrl,
		mFileType;
	private final int
		mFileId;
	private final String
		mWebVersion;
	
	public static final Parcelable.Creator<LibraryItem> CREATOR = new Parcelable.Creator<LibraryItem>() {
		@Override
		public LibraryItem createFromParcel(Parcel in) {
			return new LibraryItem(in);
		}

		@Override
		public LibraryItem[] newArray(int size) {
			return new LibraryItem[size];
		}
	};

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

	private LibraryItem(Parcel in) {
		mId = in.readInt();
		// The type is parceled by its constant name and rebuilt with valueOf. A name that is not
		// in LibraryItemType makes valueOf throw IllegalArgumentException.
		mType = LibraryItemType.valueOf(in.readString());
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
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		// mType must be non-null here, because name() is called on it.
		dest.writeString(mType.name());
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
	
	public int getId() {
		return mId;
	}
	
	public LibraryItemType getType() {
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

	public String getThumbUrl() {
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
}

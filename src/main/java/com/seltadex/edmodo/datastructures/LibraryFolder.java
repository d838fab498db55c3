/*
 * A library folder built from a LibraryFolderParser or from a Parcel. A shared folder carries a
 * count and the ids of the groups it is shared with, and the parcel holds these two only when the
 * shared flag is set. isFavourite is true when the id equals "fav", ignoring case.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.json.parser.LibraryFolderParser;
import com.edmodo.app.util.TypeUtil;

public class LibraryFolder implements Parcelable {
	private static final String FAVOURITE_ID = "fav";
	
	private final String mId, mName;
	private final int mCreatorId, mSharedCount;
	private final boolean mShared;
	private final int[] mSharedWithGroups;
	
	public static final Parcelable.Creator<LibraryFolder> CREATOR = new Parcelable.Creator<LibraryFolder>() {
		@Override
		public LibraryFolder createFromParcel(Parcel in) {
			return new LibraryFolder(in);
		}

		@Override
		public LibraryFolder[] newArray(int size) {
			return new LibraryFolder[size];
		}
	};
	
	public LibraryFolder(LibraryFolderParser parser) {
		mId = parser.getId();
		mName = parser.getName();
		mCreatorId = parser.getCreatorId();
		mShared = parser.isShared();
		mSharedWithGroups = parser.getSharedWithGroups();
		// The count is the length of the group array, or 0 when the parser returns null; for
		// example, {3, 8} gives 2.
		if (mSharedWithGroups != null) {
			mSharedCount = mSharedWithGroups.length;
		} else {
			mSharedCount = 0;
		}
	}
	
	public LibraryFolder(Parcel in) {
		mId = in.readString();
		mName = in.readString();
		mCreatorId = in.readInt();
		// The shared flag travels as its integer SQL form, converted by TypeUtil in both
		// directions.
		mShared = TypeUtil.convertFromSqlBoolean(in.readInt());
		// When the flag is false, no count or array follows, so the count becomes 0 and the groups
		// null.
		if (mShared) {
			mSharedCount = in.readInt();
			// createIntArray reads the length-prefixed array that writeIntArray writes.
			mSharedWithGroups = in.createIntArray();
		} else {
			mSharedCount = 0;
			mSharedWithGroups = null;
		}
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeInt(mCreatorId);
		dest.writeInt(TypeUtil.convertToSqlBoolean(mShared));
		if (mShared) {
			dest.writeInt(mSharedCount);
			dest.writeIntArray(mSharedWithGroups);
		}
	}
	
	public String getId() {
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
		// The match ignores case, so "FAV" also counts. mId must be non-null here.
		return mId.equalsIgnoreCase(FAVOURITE_ID);
	}
}

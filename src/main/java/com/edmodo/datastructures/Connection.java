/*
 * Represents a selectable connection. The id, formal name and avatar are fixed at construction,
 * while the selected flag starts false and can be toggled. All four values, including the current
 * selection, are written to and restored from a Parcel.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

/**
 * A connection with its formal name, avatar URL and whether it was
 * selected by the user
 */
public class Connection implements IDable, Parcelable {

	private final int mId;
	private final String mFormalName;
	private final String mAvatar;
	private boolean mSelected;
	
	public Connection(int id, String formalName, String avatar) {
		mId = id;
		mFormalName = formalName;
		mAvatar = avatar;
		mSelected = false;
	}
	
	/**
	 * Reads in the same order that writeToParcel writes. The first three fields are final, so they
	 * must be assigned here in the constructor rather than in a helper.
	 */
	public Connection(Parcel in) {
		mId = in.readInt();
		mFormalName = in.readString();
		mAvatar = in.readString();
		mSelected = TypeUtil.convertFromSqlBoolean(in.readInt());
	}
	
	public String getFormalName() {
		return mFormalName;
	}

	public String getAvatar() {
		return mAvatar;
	}
	
	public boolean isSelected() {
		return mSelected;
	}
	
	public void setSelected(boolean selected) {
		mSelected = selected;
	}
	
	@Override
	public int getId() {
		return mId;
	}

	@Override
	public int describeContents() {
        return 0;
    }
	
	public static final Parcelable.Creator<Connection> CREATOR 
	= new Parcelable.Creator<Connection>() {

		@Override
		public Connection createFromParcel(Parcel parcel) {
			return new Connection(parcel);
		}

		@Override
		public Connection[] newArray(int size) {
			return new Connection[size];
		}
		
	};

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mId);
		out.writeString(mFormalName);
		out.writeString(mAvatar);
		// The selection is parcelled too, so a restored copy keeps whatever the user had ticked.
		out.writeInt(TypeUtil.convertToSqlBoolean(mSelected));
	}
}

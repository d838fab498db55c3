/*
 * An immutable pair of a title and a code that can be passed in a Parcel.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class Embed implements Parcelable {
	public static final Parcelable.Creator<Embed> CREATOR = new Parcelable.Creator<Embed>() {
		@Override
		public Embed createFromParcel(Parcel in) {
			return new Embed(in);
		}

		@Override
		public Embed[] newArray(int size) {
			return new Embed[size];
		}
	};

	private final String 
		mTitle,
		mCode;
	
	/**
	 * Reads the title and then the code, matching writeToParcel. Changing either order breaks the
	 * round trip.
	 */
	private Embed(Parcel in) {
		mTitle = in.readString();
		mCode = in.readString();
	}
	
	public Embed(String title, String code) {
		mTitle = title;
		mCode = code;
	}
	
	public String getTitle() {
		return mTitle;
	}

	public String getCode() {
		return mCode;
	}
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mCode);
	}
}

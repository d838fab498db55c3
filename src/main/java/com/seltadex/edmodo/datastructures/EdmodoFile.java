/*
 * A file that also has a download URL and can be parceled. writeToParcel writes the name, id,
 * preview URL and URL in that order, and the private Parcel constructor reads them back in the
 * same order.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class EdmodoFile extends FileBase implements Parcelable {
	private final String mUrl;
	
	public static final Parcelable.Creator<EdmodoFile> CREATOR = new Parcelable.Creator<EdmodoFile>() {
		@Override
		public EdmodoFile createFromParcel(Parcel in) {
			return new EdmodoFile(in);
		}

		@Override
		public EdmodoFile[] newArray(int size) {
			return new EdmodoFile[size];
		}
	};
	
	private EdmodoFile(Parcel in) {
		// Java evaluates arguments left to right, so these reads follow the written order of name,
		// id, preview URL.
		super(in.readString(), in.readInt(), in.readString());
		mUrl = in.readString();
	}
	
	public EdmodoFile(int id, String name, String previewUrl, String url) {
		super(name, id, previewUrl);
		mUrl = url;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeInt(mId);
		dest.writeString(mPreviewUrl);
		dest.writeString(mUrl);
	}

}

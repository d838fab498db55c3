/*
 * Holds the details of a failed request: the HTTP status, an error code, a message and the raw
 * response. It can be passed in a Parcel.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorData implements Parcelable {
	public static final int INVALID_CODE = -1;
	
	/**
	 * Both codes start at INVALID_CODE, so the no-argument constructor gives -1 for each and null
	 * strings.
	 */
	private int 
		mHttpStatusCode = INVALID_CODE,
		mErrorCode = INVALID_CODE;
	private String
		mErrorMessage,
		mErrorResponse;
	
	
	public static final Parcelable.Creator<ErrorData> CREATOR = new Parcelable.Creator<ErrorData>() {
		@Override
		public ErrorData createFromParcel(Parcel in) {
			return new ErrorData(in);
		}

		@Override
		public ErrorData[] newArray(int size) {
			return new ErrorData[size];
		}
	};
	
	public ErrorData() {}
	
	public ErrorData(int httpStatusCode, int errorCode, String errorMessage, String errorResponse) {
		mHttpStatusCode = httpStatusCode;
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
		mErrorResponse = errorResponse;
	}
	
	/**
	 * The two ints are read and then the two strings, in the same order writeToParcel writes them.
	 */
	private ErrorData(Parcel in) {
		mHttpStatusCode = in.readInt();
		mErrorCode = in.readInt();
		mErrorMessage = in.readString();
		mErrorResponse = in.readString();
	}

	public int getHttpStatusCode() {
		return mHttpStatusCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public String getErrorResponse() {
		return mErrorResponse;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mHttpStatusCode);
		dest.writeInt(mErrorCode);
		dest.writeString(mErrorMessage);
		dest.writeString(mErrorResponse);
	}
}

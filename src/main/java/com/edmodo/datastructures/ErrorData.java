package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ErrorData class provide a universal container for the Error code and message
 * for network or application errors
 *
 */
public class ErrorData implements Parcelable {

    /**
     * Marks a status or error code as not set; both codes start at this value when the empty
     * constructor is used.
     */
    public static final int INVALID_CODE = -1;

    // Http status code
    private int mHttpStatusCode = INVALID_CODE;

    // Error code from the server
    private int mErrorCode = INVALID_CODE;

    // Error string from the server, which could be null
    private String mErrorMessage;

    // Error response from the server, which could be null
    private String mErrorResponse;

    public ErrorData() {
    }

    /**
     * The last argument is stored as the error response.
     */
    public ErrorData(int httpStatusCode, int errorCode, String errorMessage,
            String errorString) {
        mHttpStatusCode = httpStatusCode;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mErrorResponse = errorString;
    }

    /**
     * Reads in the order writeToParcel writes: status, code, message, response.
     */
    private ErrorData(Parcel in) {
        mHttpStatusCode = in.readInt();
        mErrorCode = in.readInt();
        mErrorMessage = in.readString();
        mErrorResponse = in.readString();
    }

    /**
     *
     * @return int Http status code from the network response
     */
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    /**
     *
     * @return int Error code from the network response
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     *
     * @return string String of error message from the network response or local
     *         calculated
     */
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

    public static final Parcelable.Creator<ErrorData> CREATOR = new Parcelable.Creator<ErrorData>() {

        public ErrorData createFromParcel(Parcel in) {
            return new ErrorData(in);
        }

        public ErrorData[] newArray(int size) {
            return new ErrorData[size];
        }
    };

}

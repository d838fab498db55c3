/*
 * Pairs an error code with a user-facing message, both set once by the constructor.
 */
package com.edmodo.datastructures;

public class EdmodoError {
    /**
     * The -1 default never survives, because the single constructor overwrites it.
     */
    private int mErrorCode = -1;
    private String mUserMessage;

    public EdmodoError(int errorCode, String userMessage) {
        mErrorCode = errorCode;
        mUserMessage = userMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getUserMessage() {
        return mUserMessage;
    }
}

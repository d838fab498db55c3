/*
 * Holds a retry count that is fixed at construction; getCurrentRetryCount simply returns that
 * value.
 */
package com.edmodo.androidlibrary.network;

public class RetryPolicy {
    private final int mRetryCount;

    public RetryPolicy(int retryCount) {
        mRetryCount = retryCount;
    }

    public int getCurrentRetryCount() {
        return mRetryCount;
    }
}

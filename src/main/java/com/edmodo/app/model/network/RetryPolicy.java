/*
 * Holds a fixed retry count that nothing here changes after construction; every getRetryPolicy
 * override shown passes 1.
 */
package com.edmodo.app.model.network;

public class RetryPolicy {

    private final int mRetryCount;

    public RetryPolicy(int retryCount) {
        mRetryCount = retryCount;
    }

    public int getCurrentRetryCount() {
        return mRetryCount;
    }
}

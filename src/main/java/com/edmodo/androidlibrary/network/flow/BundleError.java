package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.NetworkError;

/**
 * BundleError.class
 */
public class BundleError extends NetworkError {

    private final BundleResult mBundleResult;

    /**
     * Package-private, so only the flow package creates it, wrapping the bundle's collected
     * results.
     */
    BundleError(BundleResult bundleResult) {
        super("One or more requests failed!");
        mBundleResult = bundleResult;
    }

    /**
     * Get the bundle result reference, which contains all the handled result, including error.
     *
     * @return the {@link BundleResult} which contains all the handled result
     */
    public BundleResult getBundleResult() {
        // The returned result may include the successful results of other requests as well as the
        // errors.
        return mBundleResult;
    }
}

/*
 * Flow step given a network error; the first one queued serves every earlier request.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.NetworkError;

public interface StepOnError extends Step {
    void onError(NetworkError error);
}

/*
 * Flow step given a request's result; it is found only before the next request.
 */
package com.edmodo.androidlibrary.network.flow;

public interface StepOnSuccess<In> extends Step {
    void onSuccess(In data);
}

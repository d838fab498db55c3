/*
 * Same as StepOnSuccess, but also receives the response header map.
 */
package com.edmodo.androidlibrary.network.flow;

import java.util.Map;

public interface StepOnSuccessWithHeaders<In> extends Step {
    void onSuccess(In data, Map<String, String> headers);
}

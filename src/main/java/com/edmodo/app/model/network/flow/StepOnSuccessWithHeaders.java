/*
 * Success callback step that also receives the response headers map.
 */
package com.edmodo.app.model.network.flow;

import java.util.Map;

public interface StepOnSuccessWithHeaders<In> extends Step {

    void onSuccess(In result, Map<String, String> headers);
}

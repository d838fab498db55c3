/*
 * Queue step that builds a request from the previous step's result.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

public interface StepRequestBuilder<In, Out> extends Step {

    EdmodoRequest<Out> create(In preResult);
}

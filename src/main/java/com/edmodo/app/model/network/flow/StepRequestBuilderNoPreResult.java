/*
 * Request builder that ignores the pre-result, so ready-made or fixed requests can join a flow.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

public interface StepRequestBuilderNoPreResult<Out> extends StepRequestBuilder<Object, Out> {

    EdmodoRequest<Out> create();

    default EdmodoRequest<Out> create(Object preResult) {
        return create();
    }
}

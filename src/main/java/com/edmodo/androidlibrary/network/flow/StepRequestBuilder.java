package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * Allow creation of a request using the most recent result object
 *
 * @param <In> The type of our most recent result object
 * @param <Out> The type of our newest result object
 */
public interface StepRequestBuilder<In, Out> extends Step {
    /**
     * Returning null makes the flow skip this step and try the next one.
     */
    EdmodoRequest<Out> create(In preResult);
}

package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * Allow creation of a request where no data is necessary
 *
 * @param <Out> The type of our newest result object
 */
public interface StepRequestBuilderNoPreResult<Out>
        extends StepRequestBuilder<Object, Out> {
    /**
     * Drops the pre result, so requests without input fit the same builder path.
     */
    @Override
    default EdmodoRequest<Out> create(Object data) {
        return create();
    }

    EdmodoRequest<Out> create();
}

/*
 * Wraps a function of the previous result as a request that computes its output in emit. This lets
 * map and allResults steps chain like real requests.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class StepMapper<In, Out> implements StepRequestBuilder<In, Out> {

    private final Function<In, Out> mMapper;

    StepMapper(Function<In, Out> mapper) {
        this.mMapper = mapper;
    }

    @Override
    public EdmodoRequest<Out> create(In preResult) {
        return new EdmodoRequest<Out>(0, null, null) {
            @Override
            protected String constructBaseUrl() {
                return null;
            }

            @Override
            protected void emit(Function1<? super EdmodoRequestResult<Out>, Unit> callback) throws Exception {
                // The mapper is applied only when the request emits, on the pre-result captured by
                // create. Its output is delivered with empty headers.
                Out result = mMapper.apply(preResult);
                callback.invoke(new EdmodoRequestResult<>(result, new HashMap<>(), ""));
            }
        };
    }
}

/*
 * Turns a function of the previous result into a request-shaped step. A local computation can then
 * run in the flow, and its output becomes the next pre-result.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class StepIoRequest<In, Out> implements StepRequestBuilder<In, Out> {

    private final Function<In, Out> mMapper;

    StepIoRequest(Function<In, Out> mapper) {
        this.mMapper = mapper;
    }

    @Override
    public EdmodoRequest<Out> create(In preResult) {
        return new EdmodoRequest<Out>(EdmodoRequest.Method.GET, null, null) {
            @Override
            protected String constructBaseUrl() {
                return null;
            }

            @Override
            protected void emit(Function1<? super EdmodoRequestResult<Out>, Unit> callback) throws Exception {
                // The function runs when the request emits, using the pre-result captured at
                // create time. Its output goes out with an empty header map.
                Out result = mMapper.apply(preResult);
                callback.invoke(new EdmodoRequestResult<>(result, new HashMap<>(), ""));
            }
        };
    }
}

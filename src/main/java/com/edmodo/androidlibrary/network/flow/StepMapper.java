/*
 * Turns a local mapping function into a request, the form queued by RequestFlowImpl's map and
 * allResults. The mapper is applied to the captured previous result when the request emits, and
 * its output is emitted with an empty header map. That output then flows on as the next
 * pre-result, exactly as a network response would.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class StepMapper<In, Out> implements StepRequestBuilder<In, Out> {
    private final Function<In, Out> mMapper;

    StepMapper(Function<In, Out> mapper) {
        mMapper = mapper;
    }

    @Override
    public EdmodoRequest<Out> create(In preResult) {
        // Runs the mapper locally instead of making a network call
        return new EdmodoRequest<Out>(0, null, null) {
            @Override
            protected void emit(@NotNull Function1<? super EdmodoRequestResult<Out>, Unit> emitter) throws Exception {
                Out result = mMapper.apply(preResult);
                emitter.invoke(new EdmodoRequestResult<>(
                        result, new HashMap<>(), ""));
            }

            @Nullable
            @Override
            protected String constructBaseUrl() {
                return null;
            }
        };
    }
}

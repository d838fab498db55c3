/*
 * Turns a predicate on the previous result into a request that either passes that result through
 * unchanged or cancels. This lets the flow branch on a condition.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class StepWhen<In> implements StepRequestBuilder<In, In> {

    private final Function<In, Boolean> mMapper;

    StepWhen(Function<In, Boolean> mapper) {
        this.mMapper = mapper;
    }

    @Override
    public EdmodoRequest<In> create(In preResult) {
        return new EdmodoRequest<In>(0, null, null) {
            @Override
            protected String constructBaseUrl() {
                return null;
            }

            @Override
            protected void emit(Function1<? super EdmodoRequestResult<In>, Unit> callback) throws Exception {
                // A null from the predicate throws when it is unboxed to boolean.
                boolean shouldPropagate = mMapper.apply(preResult);
                // True emits the pre-result itself. False emits the shared CANCEL result through a
                // raw cast, which createWhenRequest handles as onFalse or onCancel.
                if (shouldPropagate) {
                    callback.invoke(new EdmodoRequestResult<>(preResult, new HashMap<>(), ""));
                } else {
                    ((Function1) callback).invoke(EdmodoRequestResult.CANCEL);
                }
            }
        };
    }
}

/*
 * Turns a boolean test on the previous result into a local request. When the test is true, emit
 * passes the previous result through unchanged, so the flow continues with the same data. When it
 * is false, emit sends the cancel result, which createWhenRequest routes to an onFalse or onCancel
 * step.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class StepWhen<In> implements StepRequestBuilder<In, In> {
    private final Function<In, Boolean> mMapper;

    StepWhen(Function<In, Boolean> mapper) {
        mMapper = mapper;
    }

    @Override
    public EdmodoRequest<In> create(In preResult) {
        // Evaluates the condition locally; a false result cancels the request
        return new EdmodoRequest<In>(0, null, null) {
            @Override
            protected void emit(@NotNull Function1<? super EdmodoRequestResult<In>, Unit> emitter) throws Exception {
                // Auto-unboxing means a null Boolean from the condition throws
                // NullPointerException here.
                boolean result = mMapper.apply(preResult);
                if(result) {
                    emitter.invoke(new EdmodoRequestResult<>(
                            preResult, new HashMap<>(), ""));
                } else {
                    ((Function1) emitter).invoke(EdmodoRequestResult.CANCEL);
                }
            }

            @Nullable
            @Override
            protected String constructBaseUrl() {
                return null;
            }
        };
    }
}

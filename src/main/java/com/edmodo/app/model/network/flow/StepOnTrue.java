/*
 * Success callback for when-conditions, whose onSuccess forwards to onTrue.
 */
package com.edmodo.app.model.network.flow;

public interface StepOnTrue<In> extends StepOnSuccess<In> {

    void onTrue(In result);

    @Override
    default void onSuccess(In result) {
        onTrue(result);
    }
}

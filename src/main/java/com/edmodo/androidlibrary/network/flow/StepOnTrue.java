package com.edmodo.androidlibrary.network.flow;

/** Receiving objects that match this type means the result was a "True" value */
public interface StepOnTrue<In> extends StepOnSuccess<In> {
    /**
     * Forwards to onTrue, so a StepOnTrue is found wherever StepOnSuccess is looked up.
     */
    @Override
    default void onSuccess(In data) {
        onTrue(data);
    }

    void onTrue(In data);
}

/*
 * Callback step that receives the result of the request it follows.
 */
package com.edmodo.app.model.network.flow;

public interface StepOnSuccess<In> extends Step {

    void onSuccess(In result);
}

/*
 * Callback step that receives the pre-result when a when-condition is false.
 */
package com.edmodo.app.model.network.flow;

public interface StepOnFalse<In> extends Step {

    void onFalse(In result);
}

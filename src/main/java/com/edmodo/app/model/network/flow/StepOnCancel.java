/*
 * Callback step invoked when a request in the flow is cancelled.
 */
package com.edmodo.app.model.network.flow;

public interface StepOnCancel extends Step {

    void onCancel();
}

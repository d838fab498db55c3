package com.edmodo.app.model.network.flow;

/**
 * Flow state right after when, where onTrue and onFalse choose the branch taken on the condition's
 * result.
 */
public interface RequestFlowBaseAfterWhen<R> extends RequestFlowBase<R> {
    /**
     * If the result of the previous request was true, run this flow
     *
     * @param b The function that will return the current flow if the result was true
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBaseAfterWhen} to continue the flow.
     */
    RequestFlowBaseAfterWhen<R> onTrue(StepOnTrue<R> b);

    /**
     * If the result of the previous request was false, run this flow
     *
     * @param b The function that will return the current flow if the result was false
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBaseAfterWhen} to continue the flow.
     */
    RequestFlowBaseAfterWhen<R> onFalse(StepOnFalse<R> b);
}

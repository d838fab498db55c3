package com.edmodo.androidlibrary.network.flow;

/**
 * This class provides APIs similar to NetworkManager for handling the result of the previous step only.
 * Different from the {@link RequestFlowBase}, if none of the methods in this class is called
 * after calling the 'when' method, nothing will happen.
 *
 */
public interface RequestFlowBaseAfterWhen<R> extends RequestFlowBase<R> {

    /**
     * Used into the next step, and processes the result if and only if the boolean is true.
     *
     * @param stepOnTrue The processing of the data if and only if the boolean is true.
     */
    RequestFlowBaseAfterWhen<R> onTrue(StepOnTrue<R> stepOnTrue);

    /**
     * Used into the next step, and processes the result if and only if the boolean is false.
     *
     * @param stepOnFalse The processing of the data if and only if the boolean is false.
     */
    RequestFlowBaseAfterWhen<R> onFalse(StepOnFalse<R> stepOnFalse);
}

/*
 * Flow step run on cancel, including a false when condition with no onFalse.
 */
package com.edmodo.androidlibrary.network.flow;

public interface StepOnCancel extends Step {
    public void onCancel();
}

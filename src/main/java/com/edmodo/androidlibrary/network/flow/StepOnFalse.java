/*
 * Flow step given the unchanged previous result when a when condition is false.
 */
package com.edmodo.androidlibrary.network.flow;

public interface StepOnFalse<In> extends Step {
    void onFalse(In preResult);
}

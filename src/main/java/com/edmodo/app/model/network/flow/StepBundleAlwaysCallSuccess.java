/*
 * Queue marker that lets a bundle continue the flow despite failed requests.
 */
package com.edmodo.app.model.network.flow;

public enum StepBundleAlwaysCallSuccess implements Step {
    INSTANCE
}

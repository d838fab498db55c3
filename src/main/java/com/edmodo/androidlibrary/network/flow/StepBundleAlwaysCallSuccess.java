/*
 * Marker step that makes a bundle succeed even when members fail.
 */
package com.edmodo.androidlibrary.network.flow;

public enum StepBundleAlwaysCallSuccess implements Step {
    INSTANCE;
}

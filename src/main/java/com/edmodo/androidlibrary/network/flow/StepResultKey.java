/*
 * Flow step naming the preceding request's result in the stored results.
 */
package com.edmodo.androidlibrary.network.flow;

interface StepResultKey extends Step {
    String getKey();
}

/*
 * Queue step naming the key under which the preceding result is stored.
 */
package com.edmodo.app.model.network.flow;

interface StepResultKey extends Step {
    String getKey();
}

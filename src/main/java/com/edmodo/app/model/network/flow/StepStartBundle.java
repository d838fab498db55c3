/*
 * Queue marker that opens a group of requests sent as one bundle.
 */
package com.edmodo.app.model.network.flow;

enum StepStartBundle implements Step {
    INSTANCE
}

/*
 * Queue marker that closes the steps collected into one bundle.
 */
package com.edmodo.app.model.network.flow;

enum StepEndBundle implements Step {
    INSTANCE
}

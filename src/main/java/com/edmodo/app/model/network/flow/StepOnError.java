/*
 * Callback step that receives the network error of a failed request.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.NetworkError;

public interface StepOnError extends Step {

    void onError(NetworkError networkError);
}

package com.seltadex.edmodo.service;

import android.os.Bundle;

import com.seltadex.edmodo.request.NetworkRequest;

import java.util.UUID;

/**
 * Callbacks a service exposes so managers can report the outcome of a request under the caller's
 * action id.
 */
public interface ServiceHandlers {
    
    /**
     * @param request The original server request
     * @param actionId The action id provided by the registered service handler
     * @param extraBundle Data to pass along to the handler caller
     */
    void handleActionComplete(NetworkRequest request, UUID actionId, Bundle extraBundle);
    
    /**
     * @param request The original server request
     * @param actionId The action id provided by the registered service handler
     */
    void handleRequestError(NetworkRequest request, UUID actionId);
}

/*
 * Listener contract that ServiceHelper uses to deliver each action result and each authentication
 * failure.
 */
package com.seltadex.edmodo.service;

import android.os.Bundle;

/**
 * Implementing a service responses
 */
public interface ServiceResponseHandler
{
    public void onServiceResponse(boolean success, String action, Bundle values);

    public void onAuthenticationFailure();
}

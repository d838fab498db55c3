package com.edmodo.service;

import android.os.Bundle;

/**
 * ServiceTestNotifier should invoke onServiceResponse for every request being serviced.
 * onServiceResponse should be invoked if any of the service calls return a response
 * irrespective of success or failure.
 *
 */

public interface ServiceTestDelegate{
    /**
     * Called once per serviced request, for success and failure alike.
     */
    void onServiceResponse(boolean success, ServiceRequestObject object, Bundle bundle);
}

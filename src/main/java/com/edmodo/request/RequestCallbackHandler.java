package com.edmodo.request;

import android.os.Bundle;

/**
 * Handler for callbacks, provides a generic receiver for network calls 
 * to call natively from the application.  Extend to easily add network 
 * callback methods.
 * All callback methods must at least have a reference to the network 
 * requests for which the request sends the callback itself.
 */
public abstract class RequestCallbackHandler implements 
		NetworkRequest.RequestCallback {
	
	/**
	 * The error entry is added only on failure; on success the bundle is left unchanged.
	 */
	protected Bundle mBundle = new Bundle();
	
	@Override
	public void onRequestComplete(NetworkRequest response) {
		// If there was an error, pass it.  The default return 
		// OK otherwise.
		if(!response.isCallSuccess()) {
			// Subclasses that override this method must call it for the error to be stored.
			mBundle.putParcelable("error",
					response.getErrorData());
		}
	}
}

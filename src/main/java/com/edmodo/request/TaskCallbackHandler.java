package com.edmodo.request;

import android.os.Bundle;

/**
 * Handler for callbacks, provides a generic receiver for network calls 
 * to call natively from the application.  Extend to easily add network 
 * callback methods.
 * All callback methods must at least have a reference to the network 
 * requests for which the request sends the callback itself.
 */
public abstract class TaskCallbackHandler  implements 
		NetworkRequestTask.TaskCallback {
	/**
	 * The error entry is added only when any request in the task failed.
	 */
	protected Bundle mBundle = new Bundle();
	
	@Override
	public void onTaskComplete(NetworkRequestTask task) {
		// If there was an error, pass it.  The default return 
		// OK otherwise.
		if(!task.isTaskSuccess()) {
			// Holds the task's last recorded error, even when several requests failed.
			mBundle.putParcelable("error",
					task.getErrorData());
		}
	}
}

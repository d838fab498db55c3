package com.edmodo.service;

import android.os.Bundle;

import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;

import java.util.UUID;

/**
 * Callbacks that managers and tasks report through. Extends RequestTracker so running tasks can be
 * registered and removed by call UUID.
 */
public interface ServiceHandlers extends RequestTracker {

	/**
	 * Callback on each individual request complete.
	 * 
	 * 
	 * @param request
	 * @param uuid
	 * @param bundle
	 */
	public void handleActionComplete(NetworkRequest request, UUID uuid, Bundle bundle);

	/**
	 * Call back on each error of individual request
	 * 
	 * @param request
	 * @param uuid
	 */
	public void handleRequestError(NetworkRequest request, UUID uuid);

	/**
	 * Callback on each group of requests complete.
	 * 
	 * @param task
	 * @param uuid
	 */
	public void handleTaskComplete(NetworkRequestTask task, UUID uuid, Bundle b);

}

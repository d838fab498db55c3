package com.edmodo.service;

import com.edmodo.request.NetworkRequestTask;

import java.util.UUID;

/**
 * Tasks are keyed by the same call UUID that completion broadcasts carry, so a running task can be
 * found by that id.
 */
public interface RequestTracker {
	
	/**
	 * Add an NetworkRequestTask to the request list.
	 * Because the task may need to be canceled.
	 * 
	 * @param callId
	 * @param task
	 */
	public void addRequest(UUID callId, NetworkRequestTask task);
	
	/**
	 * Remove a task from the internal list NetworkRequestTask.
	 * 
	 * @param callId
	 */
	public void removeRequest(UUID callId);
}

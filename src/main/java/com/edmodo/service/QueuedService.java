package com.edmodo.service;

/**
 * A ServiceHandlers that also holds requests not yet sent, which can be dropped all at once.
 */
public interface QueuedService extends ServiceHandlers {

	/**
	 * Clear all unsubmitted task/call requests.
	 */
	public void clearPandingRequests();
}

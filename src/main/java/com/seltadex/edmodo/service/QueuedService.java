package com.seltadex.edmodo.service;

/**
 * Interface for services that need to queue actions and provide feedback on them
 */
public interface QueuedService extends ServiceHandlers {
    /**
     * Clear all pending requests from the queue
     */
    void clearPandingRequests();

}

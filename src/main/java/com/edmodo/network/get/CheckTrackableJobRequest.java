/*
 * Looks up the state of one tracked job by sending GET trackable_jobs/<taskId> and parsing the
 * reply into a TrackableJob for the callback.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.TrackableJobParser;

public class CheckTrackableJobRequest extends OneAPIRequest<TrackableJob> {

    public CheckTrackableJobRequest(String taskId, NetworkCallback<TrackableJob> callback) {
        super(Method.GET, "trackable_jobs", new TrackableJobParser(), callback);

        addSegment(taskId);
    }

}

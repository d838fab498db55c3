/*
 * Builds a GET request that fetches one trackable job by appending its id as a path segment after
 * trackable_jobs.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class CheckTrackableJobRequest extends OneAPIRequest<TrackableJob> {
	
	public CheckTrackableJobRequest(String jobId, NetworkCallback<TrackableJob> callback) {
		super(Method.GET, "trackable_jobs", callback);
		
		addSegment(jobId);
	}
}

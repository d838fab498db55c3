package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackableJobParser implements Parser<TrackableJob> {
	
	/**
	 * The job id is read from the "bid" key and must be present, as must "is_complete"; either
	 * missing throws.
	 */
	private static final String ID = "bid";
	
	private static final String IS_COMPLETE = "is_complete";
		
	@Override
	public TrackableJob parse(final String input) throws JSONException {
		JSONObject jsonObject = new JSONObject(input);		
		
		String jobId = jsonObject.getString(ID);
		boolean isComplete = jsonObject.getBoolean(IS_COMPLETE);
		
		// Only the id and the completion are read; the job's counts and failures stay unknown.
		return new TrackableJob(jobId, isComplete, 0, 0, null, 0, null);
	}

}

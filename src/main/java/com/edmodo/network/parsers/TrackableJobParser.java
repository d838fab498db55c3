package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.datastructure.TrackableJob;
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
		
		return new TrackableJob(jobId, isComplete);
	}

}

/*
 * Fetches the "usersbadges" object for one user and passes the id as the user_id parameter.
 * handleResponse parses the body into this request's own badge list, and getBadges then copies
 * that list into the caller's list.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.Badge;
import com.edmodo.json.parser.BadgesParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * GetBadgesRequest gets the various badges associated with the provided user. 
 */
public class GetBadgesRequest extends GetRequest {

	private static final String OBJECT = "usersbadges";
	
	private static final String USER_ID = "user_id";
	
	private final int mUserId;
	
	/**
	 * Starts empty, so getBadges adds nothing if no response has been handled.
	 */
	private List<Badge> mBadges = new ArrayList<Badge>();
	
	public GetBadgesRequest( int userId, 
			                 Context ctx, 
			                 RequestCallback cb ) {
		super( ctx, cb );
		mUserId = userId;
	}

	@Override
	protected void initParams() {
		addParam( USER_ID, mUserId );
	}

	@Override
	protected String[] getSegments() {
		return null;
	}

	@Override
	public String getObject() {
		return OBJECT;
	}
	
	@Override
	protected void handleResponse() throws JSONException {
		BadgesParser parser = new BadgesParser( new String( mResponseData ), mContext );
		parser.getBadges( mBadges );
	}

	/**
	 * Appends to the caller's list instead of replacing it, so entries already in that list stay.
	 */
	public void getBadges( List<Badge> badges ) {
		for ( Badge b: mBadges ) {
			badges.add( b );
		}
	}
}

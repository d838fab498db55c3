/*
 * Fetches the classmates of one user by sending the id as user_id, with no path segments.
 * handleResponse keeps a ClassmatesParser over the body, and getClassmates asks that parser to
 * fill the caller's list.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.Classmate;
import com.edmodo.json.parser.ClassmatesParser;

import java.util.List;

import org.json.JSONException;

/**
 * GetClassmatesRequest gets all classmates of the provided user. 
 */
public class GetClassmatesRequest extends GetRequest {

	private static final String OBJECT = "classmates";

	private static final String USER_ID = "user_id";
	
	private final int mUserId;
	
	/**
	 * Created fresh for each handled response from the raw body bytes, which are decoded with the
	 * platform default charset.
	 */
	private ClassmatesParser mParser;
	
	public GetClassmatesRequest( int userId, 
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
		mParser = new ClassmatesParser( new String( mResponseData ), mContext );
	}

	/**
	 * Must follow handleResponse, because mParser is null until then.
	 */
	public void getClassmates( List<Classmate> classmates ) {
		mParser.getClassmates( classmates );
	}
}

package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.datastructures.grades.Grade;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteGradeSpotlight extends DeleteSpotlightRequest {
	
	/** String reprentation of grade spotlight type */
	public final static String GRADE = "GRADE";
	/** String reprentation of stand alone grade spotlight type */
	public final static String STANDALONE_GRADE = "STANDALONE_GRADE";
	/** String reprentation of quiz spotlight type*/
	public final static String QUIZ_GRADE = "QUIZ_GRADE";
	
	private final static String GRADE_TYPE = "grade_type";
	
	private String mGradeType;
	
	/**
	 * Creates a request to delete a grade spotlight
	 * @param id The spotted id of the grade
	 * @param gradeType 0 for grade, 1 for stand alone grade, 2 for quiz grade
	 * @param context
	 * @param callback
	 */
	public DeleteGradeSpotlight(int id, int gradeType, Context context, RequestCallback callback) {
		// Type 6 is passed as the spotlight type, so the type parameter is always that of a grade
		// spotlight.
		super(Spotlight.TYPE_GRADE, id, context, callback);
		
		// A grade type other than 0, 1 or 2 matches no case, leaves mGradeType null and sends a
		// null grade_type value.
		switch (gradeType) {
		case Grade.TYPE_STANDALONE:
			mGradeType = DeleteGradeSpotlight.STANDALONE_GRADE;
			break;
		case Grade.TYPE_QUIZ:
			mGradeType = DeleteGradeSpotlight.QUIZ_GRADE;
			break;
		case Grade.TYPE_ASSIGNMENT:
			mGradeType = DeleteGradeSpotlight.GRADE;
			break;
		
		}
	}

	
	/**
	 * Unlike the parent, the id here is always sent as spotted_id, even when it is INVALID_ID.
	 */
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		// add the parameters
		ArrayList<NameValuePair>nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair(PARAM_TYPE, Spotlight.toStringType(mType)));
		nvp.add(new BasicNameValuePair(PARAM_SPOTTED_ID, String.valueOf(mId)));
		nvp.add(new BasicNameValuePair(GRADE_TYPE, mGradeType));
		return super.setParams(url, nvp);
	}

}

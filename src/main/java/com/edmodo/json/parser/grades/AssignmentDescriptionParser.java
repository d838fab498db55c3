/*
 * Reads one assignment JSON object into fields when constructed and turns them into an
 * AssignmentDescription on request. Id, group id, due date, default total, creation date, type and
 * turned_in must be present or the constructor throws JSONException. Title and message_id may be
 * null. The type string is mapped to a small integer code.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.AssignmentDescription;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.edmodo.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDescriptionParser extends JsonParser {
	// constants
	private static final Class CLASS = AssignmentDescriptionParser.class;
	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String POST_ID = "message_id";
	private static final String GROUP_ID = "group_id";
	private static final String DUE_DATE = "due_date";
	private static final String DEFAULT_TOATL = "default_total";
	private static final String CREATION_DATE = "creation_date";
	private static final String TURNED_IN = "turned_in";
	private static final String TYPE_ASSIGNMENT = "assignment";
	private static final String TYPE_STANDALONE = "standalone_grade";
	private static final String TYPE_QUIZ = "quiz";
	
	// data members
	private int mId;
	private String mTitle;
	private int mPostId;
	private int mGroupId;
	private String mDueDate;
	private String mDefaultTotal;
	private String mCreationDate;
	private int mTurnedIn;
	private String mDescription;
	private int mType;
	
	/**
	 * Constructor.
	 */
	public AssignmentDescriptionParser(JSONObject object, Context context) throws JSONException {
		super(context);
		
		// obtain data from JSONObject
		mId = object.getInt(ID);
		// A null or absent title leaves mTitle null instead of throwing.
		if (!object.isNull(TITLE)) {
		    mTitle = object.getString(TITLE);
		}
		// With no message_id the post id stays 0, and the entry is logged as a standalone grade.
		if (!object.isNull(POST_ID)) {
		    mPostId = object.getInt(POST_ID);
		} else {
		    LogUtil.d(CLASS, "Standalone grade");
		}
		mGroupId = object.getInt(GROUP_ID);
		mDueDate = object.getString(DUE_DATE);
		mDefaultTotal = object.getString(DEFAULT_TOATL);
		mCreationDate = object.getString(CREATION_DATE);
		
		// obtain type: 0 = assignment, 1 = standalone grade, 2 = quiz
		String type = object.getString("type");
    	// Matching ignores case, so "Quiz" gives 2. An unrecognized type matches nothing and
    	// leaves mType at its default 0, the same code as an assignment.
    	if (type.equalsIgnoreCase(TYPE_ASSIGNMENT)) {
    		mType = 0;
    	} else if (type.equalsIgnoreCase(TYPE_STANDALONE)) {
    		mType = 1;
    	} else if (type.equalsIgnoreCase(TYPE_QUIZ)) {
    	    mType = 2;
    	}
    	
    	// turned_in is read as an int, so a value like "1" converts but a non-numeric string
    	// throws.
    	mTurnedIn = object.getInt(TURNED_IN);
	}
	
	/**
	 * Convert from JSON to Object.
	 */
	public AssignmentDescription getAssignmentDescription() {
		// Builds a new object on each call from the parsed fields; mDescription is passed as is,
		// since the constructor never assigns it.
		return new AssignmentDescription(mId, mTitle, mPostId, mGroupId, mDescription, mDueDate, mDefaultTotal,
				mCreationDate, mType, mTurnedIn);
	}
}

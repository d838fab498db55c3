/*
 * Collects the settings for a new group and turns them into a JSON body or a Parcel. The four
 * level and subject ids start at INVALID_VALUE, meaning not chosen. getJson leaves out unchosen
 * level and subject ids, except that an unchosen sub-subject is sent as an explicit JSON null. The
 * two boolean settings start false and are sent and parcelled as ints from TypeUtil.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupObject implements Parcelable {
	
	/**
	 * Sentinel for unset ids; getJson checks each id against it before adding that id to the JSON.
	 */
	public static final int INVALID_VALUE = -1;
	
	private static final String TITLE = "title";
	private static final String MODERATED = "moderated";
	private static final String READ_ONLY = "read_only";
	private static final String START_LEVEL_ID = "start_level_id";
	private static final String END_LEVEL_ID = "end_level_id";
	private static final String SUBJECT_ID = "subject_id";
	private static final String SUB_SUBJECT_ID = "sub_subject_id";

	
	
	public static final Parcelable.Creator<CreateGroupObject> CREATOR 
	= new Parcelable.Creator<CreateGroupObject>() {
		
		@Override
	    public CreateGroupObject createFromParcel(final Parcel in) {
	        return new CreateGroupObject(in);
	    }
		
		@Override
	    public CreateGroupObject[] newArray(final int size) {
	        return new CreateGroupObject[size];
	    }
	};
	
	private String mName;
	private boolean mModarated = false;
	private boolean mReadOnly = false;
	private int mStartLevelId = INVALID_VALUE;
	private int mEndLevelId = INVALID_VALUE;
	private int mSubjectId = INVALID_VALUE;
	private int mSubSubjectId = INVALID_VALUE;
	
	public CreateGroupObject() {}
	
	private CreateGroupObject(final Parcel in){
		this.readFromParcel(in);
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(final String name) {
		mName = name;
	}

	public boolean isModarated() {
		return mModarated;
	}

	public void setModarated(final boolean moderated) {
		mModarated = moderated;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}

	public void setReadOnly(final boolean readOnly) {
		mReadOnly = readOnly;
	}

	public int getStartLevelId() {
		return mStartLevelId;
	}

	public void setStartLevelId(final int startLevelId) {
		mStartLevelId = startLevelId;
	}

	public int getEndLevelId() {
		return mEndLevelId;
	}

	public void setEndLevelId(final int endLevelId) {
		mEndLevelId = endLevelId;
	}

	public int getSubjectId() {
		return mSubjectId;
	}

	public void setSubjectId(final int subjectId) {
		mSubjectId = subjectId;
	}

	public int getSubSubjectId() {
		return mSubSubjectId;
	}

	public void setSubSubjectId(final int subSubjectId) {
		mSubSubjectId = subSubjectId;
	}
	
	public JSONObject getJson() throws JSONException{
		JSONObject json = new JSONObject();
		// If mName is still null, org.json's put removes the key instead of storing a value, so
		// the body would carry no title.
		json.put(TITLE, mName);
		json.put(READ_ONLY, TypeUtil.convertToSqlBoolean(mReadOnly));
		json.put(MODERATED, TypeUtil.convertToSqlBoolean(mModarated));
		// Example: with start level 3 and end level unset, start_level_id is 3 and end_level_id is
		// absent from the JSON.
		if(mStartLevelId != INVALID_VALUE){
			json.put(START_LEVEL_ID, mStartLevelId);
		}
		if(mEndLevelId != INVALID_VALUE){
			json.put(END_LEVEL_ID, mEndLevelId);
		}
		if(mSubjectId != INVALID_VALUE){
			json.put(SUBJECT_ID, mSubjectId);
		}
		if(mSubSubjectId != INVALID_VALUE){
			json.put(SUB_SUBJECT_ID, mSubSubjectId);
		} else {
			// Unlike the other ids, an unset sub-subject is sent as JSON null rather than left
			// out, so this key is always present.
			json.put(SUB_SUBJECT_ID, JSONObject.NULL);
		}
		
		return json;
	}

	@Override
	public int describeContents() {
		 return 0;
	}


	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
	    // Moderated is written before read-only, the reverse of getJson's order. readFromParcel
	    // follows this parcel order, and that pairing is what must stay aligned.
	    dest.writeString(mName);
	    dest.writeInt(TypeUtil.convertToSqlBoolean(mModarated));
	    dest.writeInt(TypeUtil.convertToSqlBoolean(mReadOnly));
	    dest.writeInt(mStartLevelId);
	    dest.writeInt(mEndLevelId);
	    dest.writeInt(mSubjectId);
	    dest.writeInt(mSubSubjectId);
	}

	private void readFromParcel(final Parcel in){
		mName = in.readString();
		mModarated = TypeUtil.convertFromSqlBoolean(in.readInt());
		mReadOnly = TypeUtil.convertFromSqlBoolean(in.readInt());
		mStartLevelId =  in.readInt();
		mEndLevelId = in.readInt();
		mSubjectId = in.readInt();
		mSubSubjectId = in.readInt();
	}
	
}

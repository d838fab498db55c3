/*
 * A group with an id, name, code, color and archived flag. It can be built from a name alone, from
 * a groups-table cursor row, or by querying that table by id. equals and hashCode use only the id,
 * so all groups built from a name share id 0 and compare equal to each other.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

public class Group {
	private static final String DEFAULT_COLOR = "#336699";

	protected int mId = 0;
	protected String mName;
	protected String mCode;
	protected String mColor;
	protected boolean mArchived;
	
	
	public Group(String groupName) {
		mName = groupName;
		mCode = "";
		mColor = DEFAULT_COLOR;
		mArchived = false;
	}
	
	/**
	 * Queries the single row for groupId, reads it, and closes the cursor in finally even if
	 * reading fails.
	 */
	public Group(int groupId, Context context) {
		Cursor group = null;
		
		try {
			group = context.getContentResolver().query(
				DataProvider.Groups.CONTENT_URI,
				DatabaseUtil.Projections.GROUP_PROJECTION,
				"_id = " + groupId, 
				null, 
				null);
			
			group.moveToFirst();
			initGroupFromCursor(group);
		}
		finally {
			if (group != null) {
				group.close();
			}
		}
	}
    
	public Group(Cursor groupData) {
		initGroupFromCursor(groupData);
	}
	
	/**
	 * The title column fills mName, and archived is converted from its integer SQL form.
	 */
	private void initGroupFromCursor(Cursor groupData) {
		mId = groupData.getInt(groupData.getColumnIndex("_id"));
		mName = groupData.getString(groupData.getColumnIndex("title"));
		mCode = groupData.getString(groupData.getColumnIndex("code"));
		mColor = groupData.getString(groupData.getColumnIndex("color"));
		mArchived = TypeUtil.convertFromSqlBoolean(groupData.getInt(groupData.getColumnIndex("archived")));
	}
	
	@Override
	public String toString() {
		return mName;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getColor() {
		return mColor;
	}
	
	public String getCode() {
		return mCode;
	}
	
	public boolean isArchived() {
		return mArchived;
	}
	
	@Override
	public boolean equals(Object object) {
		// The argument is cast without a type check, so a non-Group argument throws
		// ClassCastException and null throws NullPointerException.
		Group in = (Group) object;
		return in.getId() == this.mId;
	}
	
	@Override
	public int hashCode() {
		// Uses the id as the hash, which matches equals.
		return mId;
	}
}

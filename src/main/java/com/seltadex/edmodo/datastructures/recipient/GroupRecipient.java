package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * A group as the recipient of a post, read from a row of the groups table (columns _id and
 * title, as in DatabaseUtil.Projections.GROUPS_RECIPIENT_PROJECTION).
 */
public class GroupRecipient extends Recipient {

	public GroupRecipient(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected void constructRecipient(Cursor cursor) {
		mId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
		mName = cursor.getString(cursor.getColumnIndex("title"));
	}

	@Override
	public String getDisplayName() {
		return mName;
	}

	public int getType() {
		return Recipient.TYPE_GROUP;
	}
}

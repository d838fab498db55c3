/*
 * Builds a recipient from a draft-post recipient row, reading only its id and its REST type
 * string.
 */
package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;

public class TempRecipient extends Recipient {
	private String mRestType;

	public TempRecipient(Cursor c) {
		super(c);
	}

	@Override
	protected void constructRecipient(Cursor cursor) {
		mId = cursor.getInt(cursor.getColumnIndex(DataProvider.DraftPostsRecipients.ID));
		mRestType = cursor.getString(cursor.getColumnIndex(DataProvider.DraftPostsRecipients.REST_TYPE));
	}

	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	public int getType() {
		return Recipient.TYPE_TEMP;
	}

	/**
	 * Hides the base version, which would throw for this object because TYPE_TEMP is not one of
	 * its switch cases.
	 */
	public String getRestType() {
		return mRestType;
	}
}

/*
 * Builds a recipient from a cursor row, taking its name from the "title" column and keeping the
 * "type" column string, which the base class's getRestType returns for alias recipients.
 */
package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;

public class AliasRecipient extends Recipient {
	private String mAliasType;
	
	public AliasRecipient(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected void constructRecipient(Cursor cursor) {
		mName = cursor.getString(cursor.getColumnIndex("title"));
		mAliasType = cursor.getString(cursor.getColumnIndex("type"));
	}

	@Override
	public String getDisplayName() {
		return mName;
	}

	public int getType() {
		return Recipient.TYPE_ALIAS;
	}
	
	public String getAliasType() {
		return this.mAliasType;
	}
}

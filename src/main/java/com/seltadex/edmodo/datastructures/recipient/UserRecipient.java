/*
 * Represents a user recipient built either from explicit values or from a cursor row whose formal
 * and screen names are decrypted; the formal name is what getDisplayName shows.
 */
package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.seltadex.edmodo.util.CryptoUtil;

public class UserRecipient extends Recipient {
	private String mFormalName;

	/**
	 * Sets fields directly through the base no-argument constructor, so constructRecipient is not
	 * called on this path.
	 */
	public UserRecipient(int id, String formalName, String name) {
		mId = id;
		mFormalName = formalName;
		mName = name;
	}

	UserRecipient(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected void constructRecipient(Cursor cursor) {
		// The id comes from the standard _id column, while both name columns are decrypted before
		// they are stored.
		mId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
		mFormalName = CryptoUtil.decryptString(cursor.getString(cursor.getColumnIndex("formal_name")));
		mName = CryptoUtil.decryptString(cursor.getString(cursor.getColumnIndex("screen_name")));
	}

	public String getDisplayName() {
		return mFormalName;
	}

	public int getType() {
		return Recipient.TYPE_USER;
	}
}

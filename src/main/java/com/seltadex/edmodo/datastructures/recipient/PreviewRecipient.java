/*
 * Builds a recipient from a cursor row: the "name" column is decrypted into the display name, and
 * the integer "type" column is kept apart from getType, which reports the preview type.
 */
package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;

import com.seltadex.edmodo.util.CryptoUtil;

public class PreviewRecipient extends Recipient {
	private String mFormalName;
	private int mRecipientType;
	
	public PreviewRecipient(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected void constructRecipient(Cursor cursor) {
		mFormalName = CryptoUtil.decryptString(cursor.getString(cursor.getColumnIndex("name")));
		mRecipientType = cursor.getInt(cursor.getColumnIndex("type"));
	}

	@Override
	public String getDisplayName() {
		return mFormalName;
	}

	public int getType() {
		return Recipient.TYPE_PREVIEW;
	}
	
	public int getRecipientType() {
		return mRecipientType;
	}

	/**
	 * Two recipients count as equal when their display names and getType values match;
	 * mRecipientType plays no part.
	 */
	@Override
	public boolean equals(Object o) {
		Recipient in = (Recipient) o;
		return (this.getDisplayName().equals(in.getDisplayName()) &&
				this.getType() == in.getType());
	}
}

/*
 * Maps an integer recipient type to the subclass that reads a cursor row for it; each subclass
 * fills its fields while the base constructor is still running.
 */
package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;

public class RecipientFactory {
	static public Recipient getRecipient(int type, Cursor cursor) {
		Recipient result;
		switch (type) {
			case Recipient.TYPE_ALIAS :
				result = new AliasRecipient(cursor);
				break;
			case Recipient.TYPE_GROUP :
				result = new GroupRecipient(cursor);
				break;
			case Recipient.TYPE_USER :
				result = new UserRecipient(cursor);
				break;
			case Recipient.TYPE_TEMP :
				result = new TempRecipient(cursor);
				break;
			case Recipient.TYPE_PREVIEW :
				result = new PreviewRecipient(cursor);
				break;
			// Community, connections, district, school and any other value have no cursor-based
			// subclass here, so they throw.
			default :
				throw new IllegalArgumentException("Unkown Recipient Type");
		}

		return result;
	}
}

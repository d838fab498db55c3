/*
 * Column names for REST-synced tables: _id from BaseColumns plus action state and last action.
 */
package com.seltadex.edmodo.data;

import android.provider.BaseColumns;

public interface RestBaseColumns extends BaseColumns {
	public static final String
		_ACTION_STATE = "_action_state",
		_LAST_ACTION = "_last_action";
}

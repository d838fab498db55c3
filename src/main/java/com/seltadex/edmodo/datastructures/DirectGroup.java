/*
 * A Group with no backing row: its name comes from the direct_group string resource, and it gets
 * id 0, an empty code and the default color.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;

import com.seltadex.edmodo.R;

public class DirectGroup extends Group {

	public DirectGroup(Context context) {
		super(context.getString(R.string.direct_group));
	}
}

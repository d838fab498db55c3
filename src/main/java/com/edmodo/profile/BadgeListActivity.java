/*
 * Hosts BadgeListFragment. createIntent stores the user id and badge type under "user_id" and
 * "type". createMainContentFragment reads them back, using 0 for either one when it is absent, and
 * passes them to the fragment. onCreate also shows the back button.
 */
package com.edmodo.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

/**
 * Activity for displaying a paginated list of badges.
 */
public class BadgeListActivity extends BaseActivity {

	public static Intent createIntent(Context context, long userId, int badgeType) {
		Intent intent = new Intent(context, BadgeListActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("type", badgeType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityExtension.showBackButton(this);
	}

	@Override
	protected Fragment createMainContentFragment() {
		return BadgeListFragment.newInstance(
			getIntent().getLongExtra("user_id", 0),
			getIntent().getIntExtra("type", 0));
	}
}

/*
 * Opens the debug settings screen on click, starting DebugSettingsActivity from the LoginActivity
 * passed in through ActivityUtil.
 */
package com.edmodo.authenticate;

import android.content.Intent;
import android.view.View;

import com.edmodo.DebugSettingsActivity;
import com.edmodo.app.util.ActivityUtil;

class DebugSettingsOnClickListener implements View.OnClickListener {

    final LoginActivity activity;

    DebugSettingsOnClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DebugSettingsActivity.class);
        ActivityUtil.startActivity(activity, intent);
    }
}

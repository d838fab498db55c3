/*
 * Opens an event creation screen that shows an EventCreationFragment with a back button; the
 * launching intent carries no extras.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.seltadex.edmodo.R;

public class EventCreationActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, EventCreationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.new_event);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // A new fragment with no arguments is created each time the base class asks for the main
        // content.
        return new EventCreationFragment();
    }
}

/*
 * Hosts the manual location search screen: a static helper starts it for a result with request
 * code 1, and the constructor builds the single ManualLocationFragment that
 * createMainContentFragment hands to the base activity to show.
 */
package com.edmodo.androidlibrary.topics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class ManualLocationActivity extends BaseActivity {
    public static final int REQUEST_CODE_MANUAL_LOCATION = 1;

    public static final String FIELD_LOCATION_NAME = "location_name";
    public static final String FIELD_LOCATION_SEARCH = "location_search";

    private ManualLocationFragment mManualLocationFragment;

    /**
     * The result comes back to the calling activity's onActivityResult, not to any fragment, so a
     * host screen must pass it on itself.
     */
    public static void createActivity(Activity activity) {
        Intent intent = new Intent(activity, ManualLocationActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_MANUAL_LOCATION);
    }

    public ManualLocationActivity() {
        // Built once per activity instance, so every call to createMainContentFragment returns
        // this same fragment object.
        mManualLocationFragment = new ManualLocationFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return mManualLocationFragment;
    }
}

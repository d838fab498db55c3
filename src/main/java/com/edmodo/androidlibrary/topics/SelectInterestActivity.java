/*
 * Shows the interest picker and passes it the caller's page type through the "per_page" extra. The
 * activity also relays two events to the fragment: the back press, so it can record a dismiss
 * event first, and activity results, because the manual location screen is started from this
 * activity and its result arrives here.
 */
package com.edmodo.androidlibrary.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class SelectInterestActivity extends BaseActivity {
    public static final String PER_PAGE_HOME = "home_page";
    public static final String PER_PAGE_PROFILE = "profile_page";

    /**
     * perPageType is expected to be PER_PAGE_HOME or PER_PAGE_PROFILE; the fragment falls back to
     * PER_PAGE_HOME when it is null or empty.
     */
    public static Intent createIntent(Context context, String perPageType) {
        Intent intent = new Intent(context, SelectInterestActivity.class);
        intent.putExtra("per_page", perPageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return SelectInterestFragment.newInstance(getIntent().getStringExtra("per_page"));
    }

    @Override
    public void onBackPressed() {
        SelectInterestFragment fragment = (SelectInterestFragment) getMainContentFragment();
        if (fragment != null) {
            // The fragment only records tracking here; the default back handling below still
            // closes the screen.
            fragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No fragment yet means no one to forward to, so the result is dropped after the base
        // handling.
        if (getMainContentFragment() == null) {
            return;
        }
        getMainContentFragment().onActivityResult(requestCode, resultCode, data);
    }
}

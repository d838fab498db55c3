/*
 * Hosts the tabbed communities screen with a back button. When a started activity returns
 * RESULT_OK and the main content is a MainStreamFragment, the stream is refreshed.
 */
package com.edmodo.communities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.page.stream.list.MainStreamFragment;

public class CommunitiesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refresh the stream when the started activity reports a change.
        if (resultCode == RESULT_OK && getMainContentFragment() instanceof MainStreamFragment) {
            ((MainStreamFragment) getMainContentFragment()).refreshData();
        }
        // The base class still receives every result after the optional refresh, whatever the
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new TabbedCommunitiesFragment();
    }
}

/*
 * Hosts TopicsFragment as its main content and shows a back button each time it resumes.
 */
package com.edmodo.topics;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class TopicsActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new TopicsFragment();
    }
}

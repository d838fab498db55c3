/*
 * Hosts the followed-topics fragment as the main content; on every resume it shows the back button
 * and sets the title to the followed-topics string.
 */
package com.edmodo.topics;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.seltadex.edmodo.R;

public class UsersTopicsActivity extends BaseActivity {
    protected Fragment createMainContentFragment() {
        return new UsersTopicsFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityExtension.showBackButton(this);
        setTitle(R.string.topics_you_follow);
    }
}

/*
 * Hosts the archived-groups fragment as main content; onCreate runs the base setup first and then
 * shows the back button.
 */
package com.edmodo.usersnetwork;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class ArchivedGroupsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new ArchivedGroupsFragment();
    }
}

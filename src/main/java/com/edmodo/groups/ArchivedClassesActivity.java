/*
 * Hosts ArchivedClassesFragment as the main content of a BaseActivity and turns on the back button
 * when created.
 */
package com.edmodo.groups;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class ArchivedClassesActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(ArchivedClassesActivity.this);
    }


    @Override
    protected Fragment createMainContentFragment() {
        return new ArchivedClassesFragment();
    }
}

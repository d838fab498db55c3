/*
 * Hosts DebugSettingsFragment as its only content, shows an up button, and opens without an active
 * session.
 */
package com.edmodo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public class DebugSettingsActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean isActiveSessionRequired() {
        return false;
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new DebugSettingsFragment();
    }
}

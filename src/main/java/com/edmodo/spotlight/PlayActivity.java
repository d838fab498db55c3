/*
 * Supplies a PlayFragment as the base activity's main content; onCreate adds nothing beyond the
 * base activity's own setup.
 */
package com.edmodo.spotlight;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;

public class PlayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Fragment createMainContentFragment() {
        return new PlayFragment();
    }
}

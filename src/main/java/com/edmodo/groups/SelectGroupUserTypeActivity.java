/*
 * Hosts SelectGroupUserTypeFragment behind a back button. createIntent carries no extras, and the
 * chosen type comes back through the fragment's result under the group_user_type extra.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class SelectGroupUserTypeActivity extends BaseActivity {

    public static Intent createIntent(Context owner) {
        return new Intent(owner, SelectGroupUserTypeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new SelectGroupUserTypeFragment();
    }
}

/*
 * Hosts the classmates list screen for one user; the user id from the launching intent is passed
 * into the list fragment that the base activity asks for.
 */
package com.edmodo.profile.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.page.profile.student.ClassmatesListFragment;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

/**
 * Activity for student classmates list.
 */
public class ClassmatesListActivity extends BaseActivity {
    /**
     * The "user_id" extra written here is read back in createMainContentFragment, so both keys
     * have to match.
     */
    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, ClassmatesListActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Falls back to id 0 when the intent carries no such extra.
        return ClassmatesListFragment.newInstance(
            getIntent().getLongExtra("user_id", 0));
    }
}

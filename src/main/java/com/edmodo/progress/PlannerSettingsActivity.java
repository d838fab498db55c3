/*
 * Hosts PlannerSettingsFragment for editing the teacher group memberships and custom classes
 * passed in through createIntent, and hands the edited lists back as the activity result. The
 * lists travel in and out under the same two extra keys, so a caller can read the result with the
 * keys it used to start the activity.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.planner.CustomClass;

import java.util.ArrayList;

public class PlannerSettingsActivity extends BaseActivity {

    public static Intent createIntent(Context context,
                                      ArrayList<GroupMembership> teacherClasses,
                                      ArrayList<CustomClass> customClasses) {

        Intent intent = new Intent(context, PlannerSettingsActivity.class);
        // These keys must match the ones read in createMainContentFragment and written in
        // setUpIntentBeforeGoBack.
        intent.putParcelableArrayListExtra("group_membership_list", teacherClasses);
        intent.putParcelableArrayListExtra("custom_class_list", customClasses);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, because the default back handling finishes
        // the activity and a result set after that is not delivered.
        setUpIntentBeforeGoBack();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        ArrayList<GroupMembership> groups =
                intent.getParcelableArrayListExtra("group_membership_list");
        ArrayList<CustomClass> classes =
                intent.getParcelableArrayListExtra("custom_class_list");

        return PlannerSettingsFragment.newInstance(groups, classes);
    }

    /**
     * When going back, the edited class lists are placed in the result intent.
     */
    private void setUpIntentBeforeGoBack() {
        // If no fragment is attached, no result is set, so the caller receives the default
        // canceled result with no data.
        PlannerSettingsFragment fragment = (PlannerSettingsFragment) getMainContentFragment();
        if (fragment == null) {
            return;
        }

        ArrayList<CustomClass> customClassList = fragment.getCustomClassList();
        ArrayList<GroupMembership> groupMemberships = fragment.getGroupMemberships();

        Intent intent = new Intent();
        intent.putExtra("custom_class_list", customClassList);
        intent.putExtra("group_membership_list", groupMemberships);
        setResult(RESULT_OK, intent);
    }
}

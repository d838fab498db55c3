/*
 * Runs a two-step subject picker that is launched with a list of subjects in the "subjects" extra.
 * The areas list is shown first; choosing an area swaps in a sub-subject list for that area, and
 * choosing a sub-subject returns both choices to the caller and closes the activity. The toolbar
 * title follows whichever of the two fragments is on top, and is re-checked on every back-stack
 * change.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/* This activity is to react when the user select a subject area or a subject
 */
public class SelectSubjectActivity extends BaseActivity implements SelectSubjectFragment.SelectSubjectFragmentListener, SelectSubSubjectFragment.SelectSubSubjectFragmentListener {

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException is
     * thrown here.
     */
    public static Intent createIntent(Context context, List<GroupSubject> subjectList) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        intent.putParcelableArrayListExtra("subjects", (ArrayList<? extends Parcelable>) subjectList);
        return intent;
    }

    @Override
    public void onSubjectSelected(GroupSubject subjectArea, List<GroupSubject.SubSubject> subSubjectList) {
        // The sub-subject list is built from the area and the sub-subjects the areas fragment read
        // from that area.
        replaceMainContentFragment(SelectSubSubjectFragment.newInstance(subjectArea, subSubjectList, false),
                true);
    }

    @Override
    public void onSubSubjectSelected(GroupSubject subjectArea, GroupSubject.SubSubject subSubject) {
        // The caller reads the chosen area under "parent_subject" and the chosen sub-subject under
        // "subject" from this result.
        Intent intent = new Intent();
        intent.putExtra("parent_subject", subjectArea);
        intent.putExtra("subject", subSubject);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        // Set the fragment title when it changed
        getSupportFragmentManager().addOnBackStackChangedListener(
                this::notifyTitleChange);
        // Called once directly because the listener only fires on later back-stack changes, not
        // for the first fragment.
        notifyTitleChange();
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Reads the same "subjects" extra that createIntent wrote.
        return SelectSubjectFragment.newInstance(
                getIntent().getParcelableArrayListExtra("subjects"), false);
    }

    private void notifyTitleChange() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        Fragment fragment = null;
        // Use the top-most fragment, if there is any
        if (!fragmentList.isEmpty()) {
            // The last entry of getFragments is taken as the top-most one; with no fragments yet,
            // fragment stays null and the title falls to the areas title.
            fragment = fragmentList.get(fragmentList.size() - 1);
        }

        if (fragment instanceof SelectSubjectFragment) {
            setTitle(R.string.select_subject_area);
        } else if (fragment instanceof SelectSubSubjectFragment) {
            setTitle(R.string.select_subject);
        } else {
            setTitle(R.string.select_subject_area);
        }
    }
}

/*
 * Runs the onboarding steps a new user goes through after signup, starting from FindSchoolFragment
 * and advancing when a step fragment posts an Otto event that one of the @Subscribe handlers here
 * receives. Every step change goes through replaceStepFragment with back-stack entry, so the up
 * button can undo it by popping the back stack. School selection, adding a school or picking a
 * similar school all lead to confirmation. After that, the user goes either straight to profile
 * update or through suggested connections first, then to subject communities. The flow ends by
 * opening the posts stream and finishing this activity.
 */
package com.edmodo.signup;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.datastructures.School;
import com.edmodo.postsstream.PostsStreamActivity;
import com.edmodo.app.util.ActivityUtil;
import com.squareup.otto.Subscribe;

public class NewUserExperienceActivity extends SingleFragmentActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps this screen from showing an options menu.
        return false;
    }

    /**
     * The base class's replaceMainContentFragment is final; this screen swaps its steps through
     * here so the menu is rebuilt after each swap.
     */
    private void replaceStepFragment(Fragment fragment, boolean addToBackstack) {
        replaceMainContentFragment(fragment, addToBackstack);
        supportInvalidateOptionsMenu();
    }

    @Subscribe
    public void onConfirmSchoolEvent(ConfirmSchoolFragment.ConfirmSchoolEvent event) {
        switchToConfirmFragment(event.getSchool());
    }

    @Subscribe
    public void onConfirmSchoolComplete(ConfirmSchoolFragment.SchoolConfirmedEvent event) {
        School school = event.getSchool();
        // Home or higher-ed schools and newly added schools skip the suggested-connections step;
        // any other school shows it first, and its finish event then leads to the same
        // UpdateProfileFragment.
        if (school.isHomeOrHigherEdSchool() || school.isNewlyAdded()) {
            replaceStepFragment(new UpdateProfileFragment(), true);
        } else {
            replaceStepFragment(new SuggestedConnectionsFragment(), true);
        }
    }

    @Subscribe
    public void onAddSchoolComplete(ConfirmSchoolFragment.ConfirmAddSchoolEvent event) {
        // Adding a new school ends in the same confirmation step as choosing an existing one.
        switchToConfirmFragment(event.getSchool());
    }

    @Subscribe
    public void onSwitchToAddSchoolFragment(AddSchoolFragment.AddSchoolClickEvent event) {
        replaceStepFragment(new AddSchoolFragment(), true);
        // Enables the up arrow so the user can pop back out of the add-school step.
        setDisplayHomeAsUpEnabled(true);
    }

    @Subscribe
    public void onSuggestedConnectionsFinish(
            SuggestedConnectionsFragment.SuggestedConnectionsEvent event) {
        replaceStepFragment(new UpdateProfileFragment(), true);
    }

    @Subscribe
    public void onUpdateProfileFinish(UpdateProfileFragment.UpdateProfileEvent event) {
        replaceStepFragment(new SubjectCommunitiesFragment(), true);
    }

    @Subscribe
    public void onSubjectCommunitiesFinish(
            SubjectCommunitiesFragment.SubjectCommunitiesFollowedEvent event) {
        Intent startMainActivity = new Intent(this, PostsStreamActivity.class);
        ActivityUtil.startActivity(this, startMainActivity);
        // Finishing removes the onboarding steps, so going back from the posts stream does not
        // return here.
        finish();
    }

    @Subscribe
    public void onSwitchToSimilarSchoolFragment(SimilarSchoolFragment.SimilarSchoolEvent event) {
        replaceStepFragment(
                SimilarSchoolFragment.newInstance(event.getNewSchool(), event.getSimilarSchool()),
                true);
    }

    private void switchToConfirmFragment(School school) {
        // Confirmation is always pushed onto the back stack with the up arrow on, which
        // onOptionsItemSelected turns into a back-stack pop.
        replaceStepFragment(ConfirmSchoolFragment.newInstance(school), true);
        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new FindSchoolFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (android.R.id.home == item.getItemId()) {
            final FragmentManager fm = getSupportFragmentManager();
            // Undoes the most recent replaceStepFragment transaction; with an empty back stack the
            // pop does nothing.
            fm.popBackStack();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded by hand only while the current step is UpdateProfileFragment; the
        // base handling still runs afterwards in every case.
        if (this.getMainContentFragment() instanceof UpdateProfileFragment) {
            this.getMainContentFragment().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setDisplayHomeAsUpEnabled(boolean isDisplayHomeAsUpEnabled) {
        // getSupportActionBar returns null when the activity has no action bar, so the call is
        // skipped instead of throwing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled);
        }
    }
}

/*
 * Teacher variant of the signup screen, which adds a title spinner and an optional school
 * subdomain and school code to the shared signup form. The advanced-settings menu item opens
 * SignupSubdomainDialog with the current pair. The dialog's EventBus events then set or null both
 * fields and show or hide the subdomain label. The pair survives recreation through the saved
 * instance state, is restored in onInitView, and is passed to postTeacherSignup on signup, as null
 * when none was chosen.
 */
package com.edmodo.signup;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.edmodo.util.lang.StringUtil;
import com.edmodo.app.widget.ProgressButton;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

/**
 * Responsible for displaying the teacher signup view and its functionality,
 * signing up as teacher.
 */
public class SignupTeacherFragment extends SignupUserFragment {

    private static final int MENU_ID = R.menu.signup_teacher_fragment_menu;

    /**
     * Same key text as the dialog uses, but written to this fragment's own saved-state bundle, so
     * the two never read each other's values.
     */
    private static final String STATE_SUBDOMAIN = "state_subdomain";

    private static final String STATE_SCHOOL_CODE = "state_school_code";

    /*
     * Components
     */
    private Spinner mSpinnerTitle;
    private TextView mSubdomainTextView;

    /*
     * Fields
     */
    /** School subdomain. */
    private String mSubdomain;

    /** School code. */
    private String mSchoolCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the advanced-settings item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_SUBDOMAIN, mSubdomain);
        outState.putString(STATE_SCHOOL_CODE, mSchoolCode);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MENU_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        if (item.getItemId() == R.id.advanced_settings) {
            showSubdomainDialog();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    protected int getTitleResId() {
        return R.string.teacher_sign_up;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        mSpinnerTitle = (Spinner) view.findViewById(R.id.spinner_title);
        mSubdomainTextView = (TextView) view.findViewById(R.id.subdomain_text_view);

        // Only a recreated fragment restores the pair; otherwise the fields keep what they already
        // hold, and the label is shown only for a non-empty subdomain.
        if (savedInstanceState != null) {
            mSubdomain = savedInstanceState.getString(STATE_SUBDOMAIN);
            mSchoolCode = savedInstanceState.getString(STATE_SCHOOL_CODE);
        }

        if (!StringUtil.isEmpty(mSubdomain)) {
            showSubdomainText(mSubdomain);
        } else {
            hideSubdomainText();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signup_teacher_fragment;
    }

    @Override
    protected void onSignupClicked(ProgressButton signupButton) {
        signupButton.showProgressIndicator(true);

        // The cast requires the spinner's adapter to hold strings.
        String title = (String) mSpinnerTitle.getSelectedItem();

        // The progress indicator is turned off by SignupUserFragment.onServiceResponse when the
        // signup action answers.
        mEdmodoManager.postTeacherSignup(getEmail(), getFirstName(), getLastName(),
                getPassword(), title, mSubdomain, mSchoolCode);
    }

    @Subscribe
    public void onSubdomainAndSchoolCodeCleared(
            SignupSubdomainDialog.OnSubdomainAndSchoolCodeClearedEvent event) {
        // Nulling both values means the next signup sends no subdomain or school code.
        mSubdomain = null;
        mSchoolCode = null;

        hideSubdomainText();
    }

    @Subscribe
    public void onSubdomainAndSchoolCodeAddedEvent(
            SignupSubdomainDialog.OnSubdomainAndSchoolCodeAddedEvent event) {
        mSubdomain = event.getSubdomain();
        mSchoolCode = event.getSchoolCode();

        showSubdomainText(mSubdomain);
    }

    private void showSubdomainText(String subdomain) {
        mSubdomainTextView.setVisibility(View.VISIBLE);
        mSubdomainTextView.setText(subdomain);
    }

    private void hideSubdomainText() {
        mSubdomainTextView.setVisibility(View.GONE);
    }

    /**
     * The dialog receives the current pair so it opens in its Clear mode when a subdomain is
     * already set.
     */
    private void showSubdomainDialog() {
        SignupSubdomainDialog dialog = SignupSubdomainDialog.newInstance(mSubdomain, mSchoolCode);
        dialog.show(getFragmentManager(), SignupSubdomainDialog.class.getSimpleName());
    }
}

/*
 * Dialog that lets the user pick one school from a list supplied through newInstance and posts the
 * choice on the event bus. The list travels in the fragment arguments as a parcelable array list
 * and is read back in onCreate. It then backs the spinner adapter in initViews, so onCreate must
 * run before onCreateView. The spinner's listener records the current choice in mSelectedSchool.
 * OK posts a SchoolSelectEvent with that choice and shows the progress indicator, which a
 * StratusErrorEvent or an AuthenticationFailedEvent turns off.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.datastructures.SubdomainSchool;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SchoolSelectDialogFragment extends BaseDialogFragment {

    /**
     * Tag passed to LogUtil.d for this class's debug output.
     */
    private static final Class CLASS = SchoolSelectDialogFragment.class;
    private static final String EXTRA_SCHOOLS = "extra_schools";

    private ArrayList<SubdomainSchool> mSubdomainSchools;
    /**
     * This stays null until the spinner reports a selection. OK posts whatever it holds at click
     * time, null included.
     */
    private SubdomainSchool mSelectedSchool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless arguments were set, so the dialog must be built
        // through newInstance or this line throws.
        mSubdomainSchools = getArguments().getParcelableArrayList(EXTRA_SCHOOLS);
    }

    public static SchoolSelectDialogFragment newInstance(ArrayList<SubdomainSchool> schools) {
        SchoolSelectDialogFragment schoolSelect = new SchoolSelectDialogFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList(EXTRA_SCHOOLS, schools);
        schoolSelect.setArguments(b);
        return schoolSelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        setTitle(getString(R.string.dlg_school_select_title));
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_school_select_fragment;
    }

    private void initViews(View view) {
        // The adapter shows each school in the platform's simple spinner rows, and ArrayAdapter
        // labels each row with the object's toString.
        ArrayAdapter<SubdomainSchool> dataAdapter = new ArrayAdapter<SubdomainSchool>(
                getActivity(), android.R.layout.simple_spinner_item, mSubdomainSchools);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinnerSchools = (Spinner) view.findViewById(R.id.spinner_school_select);
        spinnerSchools.setAdapter(dataAdapter);
        spinnerSchools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(CLASS, mSubdomainSchools.get(position) + " selected");

                // The position indexes the same list that backs the adapter, so the chosen row and
                // the stored school always match.
                mSelectedSchool = mSubdomainSchools.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnOk.showProgressIndicator(true);
                EventBus.post(new SchoolSelectEvent(mSelectedSchool));
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Subscribe
    public void onStratusErrorEvent(LoginActivity.StratusErrorEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    @Subscribe
    public void onAuthenticationFailedEvent(EdmodoAuthenticationClient.AuthenticationFailedEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    /**
     * This is a non-static inner class, so every event carries a reference to the dialog that
     * posted it.
     */
    public class SchoolSelectEvent {
        private SubdomainSchool school;

        public SchoolSelectEvent(SubdomainSchool school) {
            this.school = school;
        }

        public SubdomainSchool getSchool() {
            return school;
        }
    }
}

/*
 * Lets the user choose between schools similar to the one they just entered, or keep that new
 * school. newInstance packs the new school and the similar list into the fragment's argument
 * bundle, and onCreate reads them back. onCreateView then fills the list from them. A tap on a
 * list row and the use-new-school button both post a ConfirmSchoolEvent on the EventBus, carrying
 * the existing school or the new one. Back pops the fragment back stack. SimilarSchoolEvent holds
 * the same pair of values.
 */
package com.edmodo.signup;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.edmodo.EventBus;
import com.edmodo.NestedFragment;
import com.edmodo.datastructures.School;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Shows a list of similar school for user to choose when creating a new school.
 */

public class SimilarSchoolFragment extends NestedFragment
		implements AdapterView.OnItemClickListener {

	/**
	 * Argument bundle keys; newInstance writes and onCreate reads under the same strings, so both
	 * must change together.
	 */
	private static final String EXTRA_SIMILAR_SCHOOLS = "schools";
	private static final String EXTRA_SCHOOL = "school";
	private ArrayList<School> mSimilarSchools;
	private School mNewSchool;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null unless setArguments was called, so the fragment must be
		// built through newInstance.
		Bundle args = getArguments();
		mSimilarSchools = args.getParcelableArrayList(EXTRA_SIMILAR_SCHOOLS);
		mNewSchool = args.getParcelable(EXTRA_SCHOOL);
	}
	
	@Override
	protected boolean isRetained() {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.similar_school_title);
		View view = inflater.inflate(R.layout.similar_school_fragment, container, false);
		
		ListView listView = (ListView) view.findViewById(R.id.school_list_view);
		SchoolArrayAdapter adapter = new SchoolArrayAdapter();
		// The adapter is filled once from the list read in onCreate; the list is not reloaded
		// here.
		adapter.addSchools(mSimilarSchools);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		Button useNewSchool = (Button) view.findViewById(R.id.use_new_school);
		useNewSchool.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sends the same event type as a list tap, so one listener handles both choices;
				// here it carries the school the user typed.
				EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(mNewSchool));
			}
			
		});
		
		Button back = (Button) view.findViewById(R.id.button_back);
		back.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		        FragmentManager fm = getActivity().getSupportFragmentManager();
		        fm.popBackStack();
		    } 
		});
		
		return view;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Hide virtual keyboard
        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
    }
	
	/**
	 * Called when user clicks a school from list, which means they selected
	 * the similar existing school.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item comes from the adapter set up in onCreateView, so it is one of the similar
		// schools.
		School school = (School) parent.getItemAtPosition(position);
		EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(school));
	}
	
	/**
	 * Event carrying a newly entered school and the existing schools similar to it.
	 */
	public static class SimilarSchoolEvent {
	    private final School mNewSchool;
	    private final ArrayList<School> mSimilarSchools;

	    public SimilarSchoolEvent(School newSchool, ArrayList<School> similarSchools) {
	        mNewSchool = newSchool;
	        mSimilarSchools = similarSchools;
	    }

	    public School getNewSchool() {
	        return mNewSchool;
	    }

	    /**
	     * Returns the same list object passed to the constructor, not a copy.
	     */
	    public ArrayList<School> getSimilarSchool() {
	        return mSimilarSchools;
	    }
	}
	
	/**
	 * Initialize an instance of {@link SimilarSchoolFragment}.
	 */
	public static SimilarSchoolFragment newInstance(School newSchool, ArrayList<School> similarSchools) {
		// The list and school travel in the argument bundle as parcelables, so School must stay
		// Parcelable.
		Bundle args = new Bundle();
		args.putParcelableArrayList(EXTRA_SIMILAR_SCHOOLS, similarSchools);
		args.putParcelable(EXTRA_SCHOOL, newSchool);
		
		SimilarSchoolFragment fragment = new SimilarSchoolFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

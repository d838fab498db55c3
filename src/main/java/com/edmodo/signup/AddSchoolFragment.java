/*
 * Collects the details of a new school (name, address, a country chosen from the device's locales,
 * and a grade range on a RangeBar) and searches for existing schools that match it. The grade
 * levels come from a group properties download. A ViewAnimator shows a loading, form or error
 * child while the download runs, and the result is saved in instance state so a recreated fragment
 * skips the download. Pressing the add button builds a School from the current inputs and sends it
 * as a search. An empty result posts a confirm event for the new school, and any matches post a
 * similar-school event carrying them.
 */
package com.edmodo.signup;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.datastructures.GroupProperties;
import com.edmodo.datastructures.School;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.GroupPropertiesRequest;
import com.edmodo.network.get.SchoolSearchRequest;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AddSchoolFragment extends BaseFragment
                                  implements AdapterView.OnItemSelectedListener {

	// INSTANCE MEMBERS
	
	/** Message to go to add school */
	public static class AddSchoolClickEvent {}
	
	/**
	 * Bundle key for the downloaded group properties, written in onSaveInstanceState and read back
	 * in onCreateView.
	 */
	public static final String EXTRA_GROUP_PROPERTIES = "group_properties";
	
	private static final Class CLASS = AddSchoolFragment.class;
	
	private ViewAnimator mViewAnimator;
	
	private EditText mName;
	
	private EditText mAddress;
	
	private EditText mCity;
	
	private EditText mState;
	
	private EditText mZip;
	
	private TextView mGradeLevel;
	
	private RangeBar mRangeLevel;
	
	private GroupProperties mGroupProperties;
	
	/**
	 * Index into mLevels of the left thumb, kept in step with the bar by the listener set in
	 * initGroupProperties and read when the School is built.
	 */
	private int mLeftThumbIndex;
	
	private int mRightThumbIndex;

	/**
	 * Set only by initGroupProperties, so retrieveSchools relies on the properties having loaded
	 * before the add button is used.
	 */
	private ArrayList<GroupLevel> mLevels;
	
	/**
	 * Both country fields are filled only by onItemSelected, from the locale at the spinner's
	 * selected position.
	 */
	private String mCountryName;
	
	private String mCountryCode;
	
	/**
	 * Same order as the spinner's adapter, so a spinner position indexes this list directly.
	 */
	private ArrayList<Locale> mLocaleList;

	// INHERITED METHODS

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().setTitle(R.string.add_school_title);
		
		View view = inflater.inflate(R.layout.add_school_fragment, container, false);
		
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
		
		// Setup the retry button
		Button retryButton = (Button) view.findViewById(R.id.Button_retry);
		
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downloadGroupProperties();
			}
		});
		
		mName = (EditText) view.findViewById(R.id.input_school_name);
		
		mAddress = (EditText) view.findViewById(R.id.input_school_address);
		
		mCity = (EditText) view.findViewById(R.id.input_school_city);
		
		mState = (EditText) view.findViewById(R.id.input_school_state);
		
		mZip = (EditText) view.findViewById(R.id.input_school_zip);
		
		// Create a sorted list of locales with no duplicate country names and valid country codes 
		Locale[] locales = Locale.getAvailableLocales();
		
		// HashSet.add returns false for a name already seen, so only the first locale that shows a
		// given country name is kept; a later locale with the same display country is dropped.
		HashSet<String> countrySet = new HashSet<String>();
		
		ArrayList<Locale> localeList = new ArrayList<Locale>();
		
		for (Locale locale : locales) {
			String countryCode = locale.getCountry();
			
			String countryName = locale.getDisplayCountry();
			
			// Some locales do not have valid country codes
			// Some locales do not have valid country names
			if (!TextUtils.isEmpty(countryCode) &&
					!TextUtils.isEmpty(countryName) &&
					countrySet.add(countryName)) {
				localeList.add(locale);
			}
		}
		
		// Sorting happens before the name list is built, so the names and mLocaleList stay
		// index-aligned.
		Collections.sort(localeList, new LocaleComparator());
		
		mLocaleList = localeList;

		// Copy the sorted locale list into our country name list
		ArrayList<String> countries = new ArrayList<String>();
		
		for (Locale locale : localeList) {
			countries.add(locale.getDisplayCountry());
		}
		
		// Setup the country spinner
		Spinner countrySpinner = (Spinner) view.findViewById(R.id.Spinner_country);
		
		countrySpinner.setOnItemSelectedListener(this);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item,
				countries);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		countrySpinner.setAdapter(adapter);
		
		// Try to set the spinner to the system default
		Locale defaultLocale = Locale.getDefault();
		
		// getPosition returns -1 when the default locale's country name is not in the list, for
		// example when it has no country; the spinner then keeps its first item.
		int position = adapter.getPosition(defaultLocale.getDisplayCountry());
		
		if (position != -1) {
			countrySpinner.setSelection(position);
		}
		
		// Setup the grade level range
		mGradeLevel = (TextView) view.findViewById(R.id.TextView_gradeLevelValue);
		
		mRangeLevel = (RangeBar) view.findViewById(R.id.RangeBar_gradeLevel);
		
		// Add school button
		Button btnAddSchool = (Button) view.findViewById(R.id.btn_add_school);
		
		btnAddSchool.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				retrieveSchools();
			}
		});
		
		InputTextWatcher inputTextWatcher = new InputTextWatcher(btnAddSchool);
		inputTextWatcher.register(mName);
		inputTextWatcher.register(mAddress);
		inputTextWatcher.register(mCity);
		inputTextWatcher.register(mState);
		inputTextWatcher.register(mZip);
		
		Button back = (Button)view.findViewById(R.id.button_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				fm.popBackStack();
				
			}
		});
		
		
		// Restore or download group properties
		if (savedInstanceState != null) {
			mGroupProperties = savedInstanceState.getParcelable(EXTRA_GROUP_PROPERTIES);
		}
		
		// Download only when nothing was restored; restored properties go straight to the form
		// without a request.
		if (mGroupProperties == null) {
			downloadGroupProperties();
		} else {
			initGroupProperties();
			switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
		}

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Nothing is saved until the download has succeeded, so a fragment recreated before then
		// downloads again.
		if (mGroupProperties != null) {
			outState.putParcelable(EXTRA_GROUP_PROPERTIES, mGroupProperties);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// Valid because the adapter was built from mLocaleList in the same order.
		mCountryName = mLocaleList.get(position).getDisplayCountry();
		mCountryCode = mLocaleList.get(position).getCountry();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}

	// PRIVATE CLASSES
	
	/** Compare Locales by country name */
	private static class LocaleComparator implements Comparator<Locale> {

		@Override
		public int compare(Locale l1, Locale l2) {
			// String.compareTo orders by character code, so names are sorted case-sensitively and
			// not by locale collation.
			return l1.getDisplayCountry().compareTo(l2.getDisplayCountry());
		}
	}
	
	// PRIVATE METHODS
	
	/**
	 * Sets the textView to be the text to display given the specified range 
	 * in the levels vector
	 * @param textView
	 * @param levels
	 * @param start
	 * @param end
	 */
	private static void setGradeLevelText(TextView textView, List<GroupLevel> levels, int start, int end) {
		// start and end must be valid indexes into levels, or get throws.
		String startLevelText = levels.get(start).getName();
		
		String endLevelText = levels.get(end).getName();
		
		if (startLevelText == endLevelText) {
			textView.setText(startLevelText);
		} else {
			textView.setText(startLevelText + " - " + endLevelText);
		}
	}
	
	/** Request the list of grade levels */
	private void downloadGroupProperties() {
		// The loading child shows until a callback switches to the form or the error view; the
		// retry button calls this method again from the error view.
		switchAnimatorView(AnimatorViewsMain.LOADING_INDICATOR);
		
		NetworkCallback<GroupProperties> callback = new NetworkCallback<GroupProperties>() {
			
			@Override
			public void onSuccess(GroupProperties groupProperties) {
				onDownloadGroupPropertiesSuccess(groupProperties);
			}
			
			@Override
			public void onError(VolleyError error) {
				onDownloadGroupPropertiesError(error);
			}
		};
		
		GroupPropertiesRequest request = new GroupPropertiesRequest(callback);
		
		request.addToQueue(this);
	}
	
	/**
	 * Store the downloaded group properties and display the main layout
	 * @param groupProperties
	 */
	private void onDownloadGroupPropertiesSuccess(GroupProperties groupProperties) {
		mGroupProperties = groupProperties;
		
		initGroupProperties();
		
		switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
	}
	
	/**
	 * Display a network error
	 * @param error
	 */
	private void onDownloadGroupPropertiesError(VolleyError error) {
		LogUtil.e(CLASS, "Unable to download group properties.", error);
		
		switchAnimatorView(AnimatorViewsMain.NETWORK_ERROR);
	}
	
	/**
	 * Initialize UI elements using the group properties downloaded
	 * from the server
	 */
	private void initGroupProperties() {
		// One tick per level, so a thumb index is also a level index; for example, five levels
		// give ticks 0 to 4.
		mLevels = mGroupProperties.getLevels();
		
		mRangeLevel.setTickCount(mLevels.size());
		
		// Add tick values and display selected range
		setGradeLevelText(mGradeLevel, mLevels, mRangeLevel.getLeftIndex(), mRangeLevel.getRightIndex());
		// Read from the bar after the tick count is set, so a school built without moving the
		// thumbs still uses the bar's starting range.
		mLeftThumbIndex = mRangeLevel.getLeftIndex();
		mRightThumbIndex = mRangeLevel.getRightIndex();
		
		// Listen for grade level changes
		mRangeLevel.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int start, int end) {
				setGradeLevelText(mGradeLevel, mLevels, start, end);
				mLeftThumbIndex = start;
				mRightThumbIndex = end;
			}
		});
	}
	
	/**
	 * Switch which view is displayed
	 * @param animatorView
	 */
	private void switchAnimatorView(AnimatorViewsMain animatorView) {
		// The enum ordinal is used as the child index, so the enum's order must match the order of
		// the ViewAnimator's children in the layout.
		mViewAnimator.setDisplayedChild(animatorView.ordinal());
	}
	
	/** Retrieve a list of schools that might match the city and school name */
	private void retrieveSchools() {
		// The wait indicator is hidden in both the success and the error callbacks.
		showWaitIndicator(true);
		
		// Create new school
		final School school = new School.Builder()
				.setName(mName.getText().toString())
				.setCountry(mCountryName)
				.setCountryId(mCountryCode)
				.setState(mState.getText().toString())
				.setCity(mCity.getText().toString())
				.setUserCreated(true)
				.setAddress(mAddress.getText().toString())
				.setZip(mZip.getText().toString())
				.setStartGrade(mLevels.get(mLeftThumbIndex).getName())
				.setEndGrade(mLevels.get(mRightThumbIndex).getName())
				.setNewlyAdded(true).build();
		
		NetworkCallback<ArrayList<School>> callback = new NetworkCallback<ArrayList<School>>() {
			
			@Override
			public void onSuccess(ArrayList<School> response) {
				
				hideWaitIndicator();
				
				// No matches means the school is treated as new and sent to confirmation;
				// otherwise the user is shown the matches along with the entered school.
				if(response.isEmpty()) {
					EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(school));
				} else {
					EventBus.post(new SimilarSchoolFragment.SimilarSchoolEvent(school, response));
				}
			}
			
			@Override
			public void onError(VolleyError error) {
				hideWaitIndicator();

				LogUtil.e(CLASS, "Could not get user recipients: " + error.getLocalizedMessage());
			}
		};

		SchoolSearchRequest request = new SchoolSearchRequest(school, callback);
		request.addToQueue(this);
	}
	
	// ENUMS
	
	private enum AnimatorViewsMain {
		LOADING_INDICATOR,
		MAIN_LAYOUT,
		NETWORK_ERROR
	}
}

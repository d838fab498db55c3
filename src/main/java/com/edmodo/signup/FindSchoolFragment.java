/*
 * Lets the user find a school by name through an autocomplete field. Each change that leaves
 * non-empty text sends a search, and the results are given to the adapter behind the field.
 * Choosing a suggestion, or pressing the home-school or higher-ed button, posts a
 * ConfirmSchoolEvent. The add-school link posts AddSchoolClickEvent instead.
 */
package com.edmodo.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.datastructures.School;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.SchoolSearchRequest;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class FindSchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	private static final Class CLASS = FindSchoolFragment.class;
	
	private AutoCompleteTextView mInputSchoolName;
	
	private SchoolArrayAdapter mSchoolArrayAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getActivity().setTitle(R.string.find_school_title);
		
		View view = inflater.inflate(R.layout.find_school_fragment, container, false);
		
		AutoCompleteTextView inputSchoolName = (AutoCompleteTextView) view.findViewById(R.id.input_school_name);
		inputSchoolName.setOnItemClickListener(this);
		
		mSchoolArrayAdapter = new SchoolArrayAdapter();
		inputSchoolName.setAdapter(mSchoolArrayAdapter);
		
		inputSchoolName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				String query = s.toString();
				
				// Clearing the field sends no request.
				if (query.length() > 0)
				{
					retrieveSchools(query);
				}
			}
		});
		
		// With a threshold of one, the dropdown can open after the first character, matching the
		// one-character trigger for searches.
		inputSchoolName.setThreshold(1);
		mInputSchoolName = inputSchoolName;
		
		TextView txtAddSchool = (TextView)view.findViewById(R.id.txt_add_school);
		txtAddSchool.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				EventBus.post(new AddSchoolFragment.AddSchoolClickEvent());
			}
		});
		
		Button btnHomeSchool = (Button)view.findViewById(R.id.btn_home_school);
		btnHomeSchool.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(School.getHomeSchool()));
			}
		});
		
		Button btnHigherEd = (Button)view.findViewById(R.id.btn_higher_ed);
		btnHigherEd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(School.getHigherEdSchool()));
			}
		});
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Adapter items are School objects. The setText below also fires afterTextChanged, which
		// sends one more search for the full name.
		School school = (School) parent.getItemAtPosition(position);

		mInputSchoolName.setText(school.getName());
		
		EventBus.post(new ConfirmSchoolFragment.ConfirmSchoolEvent(school));
	}
	
	private void retrieveSchools(String query)
	{
		NetworkCallback<ArrayList<School>> callback = new NetworkCallback<ArrayList<School>>() {
			
			@Override
			public void onSuccess(ArrayList<School> response) {
				// Called for each finished search, so one result set is handed over for every
				// query typed.
				mSchoolArrayAdapter.addSchools(response);
			}
			
			@Override
			public void onError(VolleyError error) {
				LogUtil.e(CLASS, "Could not get user recipients.", error);
			}
		};

		SchoolSearchRequest request = new SchoolSearchRequest(query, callback);
		request.addToQueue(this);
	}
}

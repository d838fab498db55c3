/*
 * Shows the school passed in its arguments and, on next, sets it as the current user's school. A
 * school that is neither home nor higher-ed and has id -1 is first created on the server. Its
 * returned id is written into mSchool, and then the same update request used for existing schools
 * is sent. A successful update posts SchoolConfirmedEvent and copies the school's snapshot flag
 * into Session, while failures show a toast. The class also defines the events that other signup
 * screens post.
 */
package com.edmodo.signup;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.School;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.post.AddSchoolRequest;
import com.edmodo.network.put.UpdateSchoolIdRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.R;

import org.json.JSONObject;

public class ConfirmSchoolFragment extends BaseFragment {
	
	private static final Class CLASS = ConfirmSchoolFragment.class;
	
	private static final String EXTRA_SCHOOL = "school";
	
	/** Signals that a school was found and the school should be confirmed */
	public static class ConfirmSchoolEvent {
		private final School mSchool;

		public ConfirmSchoolEvent(School school) {
			mSchool = school;
		}
		
		public School getSchool() {
			return mSchool;
		}
	}
	
	/**
	 * Signals that a new school was added and should be updated the
	 * user's school id
	 */
	public static class ConfirmAddSchoolEvent {
		private final School mSchool;

		public ConfirmAddSchoolEvent(School school) {
			mSchool = school;
		}
		
		public School getSchool() {
			return mSchool;
		}
	}
	
	/** Signals that the user has confirmed the school */
	public static class SchoolConfirmedEvent {
		private final School mSchool;
		
		public SchoolConfirmedEvent(School school) {
			mSchool = school;
		}
		
		public School getSchool() {
			return mSchool;
		}
	}
	
	private School mSchool;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The arguments must carry a school under EXTRA_SCHOOL, which newInstance sets up; without
		// one the fragment fails here.
		mSchool = getArguments().getParcelable(EXTRA_SCHOOL);
		
		if (mSchool == null) {
			throw new IllegalArgumentException("No school specified");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().setTitle(R.string.confirm_school_title);
		
		View view = inflater.inflate(R.layout.confirm_school_fragment, container, false);
		
		TextView txtSchoolName = (TextView) view.findViewById(R.id.txt_school_name);
		txtSchoolName.setText(mSchool.getName());
		
		// The info line is made visible only when there is text; otherwise it keeps its visibility
		// from the layout.
		if (!TextUtils.isEmpty(mSchool.getSchoolInfo())) {
			TextView txtSchoolInfo = (TextView) view.findViewById(R.id.txt_school_info);
			txtSchoolInfo.setText(mSchool.getSchoolInfo());
			txtSchoolInfo.setVisibility(View.VISIBLE);
		}
		
		Button next = (Button)view.findViewById(R.id.button_next);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				/**
				 * If the school does not exist, we need to add it to the system.
				 * Once we receive a server id, we can set it as the school for
				 * the user.
				 */
				School school = mSchool;
				
				// An id of -1 marks a school with no server id yet; home and higher-ed schools
				// skip creation even then.
				if (!school.isHomeOrHigherEdSchool() && school.getId() == -1)
				{
					onAddNewSchool();
				}
				else
				{
					updateSchoolId();
				}

			}
		});
		
		Button back = (Button)view.findViewById(R.id.button_back);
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
		
		DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
	}

	public void updateSchool(School school) {
		getArguments().putParcelable(EXTRA_SCHOOL, school);
	}
	
	/**
	 * Use this factory, since onCreate requires the school argument it adds.
	 */
	public static ConfirmSchoolFragment newInstance(School school) {
		ConfirmSchoolFragment confirmSchoolFragment = new ConfirmSchoolFragment();
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_SCHOOL, school);
		confirmSchoolFragment.setArguments(args);
		return confirmSchoolFragment;
	}

	/**
	 * Sends mSchool as it is at call time, so when called after onAddNewSchool it carries the new
	 * server id.
	 */
	private void updateSchoolId() {
		showWaitIndicator(true);

		int userId = (int) Session.getCurrentUserId();

		NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject object) {
				onSchoolIdUpdateSuccess();
			}

			@Override
			public void onError(VolleyError error) {
				onSchoolIdUpdateError(error);
			}
		};

		UpdateSchoolIdRequest request = new UpdateSchoolIdRequest(userId, mSchool, callback);
		request.addToQueue();
	}

	/** Add a new school to the server list and update the user's school */
	private void onAddNewSchool() {
		showWaitIndicator(true);
		
		com.edmodo.androidlibrary.network.NetworkCallback<School> callback =
				new com.edmodo.androidlibrary.network.NetworkCallback<School>() {
			
			@Override
			public void onSuccess(School addedSchool) {
				// The id must be set on mSchool before updateSchoolId, which sends mSchool; the
				// wait indicator is hidden here and shown again by that call.
				int schoolId = addedSchool.getId();
				hideWaitIndicator();
				
 				FlurryManager.logEvent(FlurryEvent.NUX_SCHOOL_ADDED);
				
				mSchool.setId(schoolId);
				
				// Now we set the new school id
				updateSchoolId();
			}

			@Override
			public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
				hideWaitIndicator();
				
				ToastUtil.showShort(R.string.create_school_failed);
			}
		};

		AddSchoolRequest addSchoolRequest = new AddSchoolRequest(mSchool, callback);
		addSchoolRequest.addToQueue();
	}

	private void onSchoolIdUpdateSuccess() {
		hideWaitIndicator();

		FlurryManager.logEvent(FlurryEvent.NUX_SCHOOL_SELECTED);
		
		// Listeners get the event before the snapshot flag is written to Session.
		EventBus.post(new SchoolConfirmedEvent(mSchool));
		
		boolean isSnapshotEnabled = mSchool.isSnapshotEnabled();
		
		Session.setSnapshotEnabled(isSnapshotEnabled);
	}

	private void onSchoolIdUpdateError(VolleyError error) {
		LogUtil.e(CLASS, "Unable to confirm school.", error);

		hideWaitIndicator();

		ToastUtil.showShort(R.string.error_update_school_id);
	}
}

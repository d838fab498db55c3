package com.edmodo.profile.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.Session;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.TeacherProfile;
import com.edmodo.datastructures.User;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.post.AddConnectionRequest;
import com.edmodo.network.put.RespondToConnectionRequest;
import com.edmodo.profile.ProfileHeaderFragment;
import com.edmodo.profile.UploadAvatarHelper;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

/**
 * Header for a teacher's profile that adds a stats panel and, when the viewer is another teacher,
 * connect, accept and ignore buttons.
 */
public class TeacherProfileHeaderFragment extends ProfileHeaderFragment<TeacherProfile> {
	/** The layout ID. */
	private static final int LAYOUT_ID = R.layout.teacher_profile_header_fragment;
	
	/** The stats layout ID. */
	private static final int STATS_LAYOUT_ID = R.layout.profile_teacher_stats;
	
	/** The connection layout ID. */
	private static final int CONNECTION_LAYOUT_ID = R.layout.profile_teacher_connection;
	
	/** Widgets in teacher stats. */
	private TextView mStudentsTextView;
	private TextView mNumConnectionsTextView;
	private TextView mLibraryItemsTextView;
	private TextView mSharingScoreTextView;
	
	/** Widgets for connections. */
	private ProgressTextButton mConnectButton;
	private ProgressTextButton mIgnoreConnectButton;
	
	/** The teacher profile. */
	private TeacherProfile mProfile;
	
	/**
	 * Use this function to instantiate the Fragment.
	 * 
	 * @param profile The profile to display.
	 * @return An instance of this Fragment.
	 */
	public static TeacherProfileHeaderFragment newInstance(Profile profile) {
		TeacherProfileHeaderFragment f = new TeacherProfileHeaderFragment();
		
		Bundle args = new Bundle();
		// This key must match the one read in onCreate, or the profile comes back null.
		args.putParcelable("ProfileHeaderFragment_argKeyProfile", profile);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast assumes newInstance was given a TeacherProfile; any other Profile subtype
		// throws here.
		mProfile = (TeacherProfile) getArguments().getParcelable("ProfileHeaderFragment_argKeyProfile");
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		// Init views for the teacher's stats
		initStatsView(v, inflater);
		
		// Init views for connection status
		initConnectionView(v, inflater);
		
		return v;
	}
	
	/**
	 * Reacts to the event when an avatar is uploaded.
	 */
	@Subscribe
	public void onProfileUpdated(UploadAvatarHelper.ProfileUpdatedEvent e) {
		onProfileUpdated();
	}
	
	@Override
	protected boolean isRetained() {
		return false;
	}
	
	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}
	
	@Override
	protected String getUserType(TeacherProfile profile) {
		return profile.getUserTypeWithGradeRange();
	}
	
	/**
	 * Initializes the sub section for stats.
	 * 
	 * @param v The root view as parent.
	 * @param inflater The inflater.
	 */
	private void initStatsView(View v, LayoutInflater inflater) {
		// Inflate stats view
		ViewGroup statsFrameLayout = (FrameLayout) v.findViewById(R.id.FrameLayout_stats);
		// Inflating without attaching and then calling addView lets the stats layout take its
		// layout params from the frame.
		View statsView = inflater.inflate(STATS_LAYOUT_ID, statsFrameLayout, false);
		statsFrameLayout.addView(statsView);
		
		mStudentsTextView = (TextView) statsView.findViewById(R.id.TextView_studentsValue);
		mNumConnectionsTextView = (TextView) statsView.findViewById(R.id.TextView_connectionsValue);
		mLibraryItemsTextView = (TextView) statsView.findViewById(R.id.TextView_libraryItemsValue);
		mSharingScoreTextView = (TextView) statsView.findViewById(R.id.TextView_sharingScoreValue);
		
		// All four stats come from the profile passed in at creation, so they do not change while
		// the view is shown.
		TeacherProfile profile = mProfile;
		int numStudents = profile.getStudentCount();
		mStudentsTextView.setText(String.valueOf(numStudents));
		
		int numConnections = profile.getConnectionsCount();
		mNumConnectionsTextView.setText(String.valueOf(numConnections));
		
		int numLibraryItems = profile.getLibraryItemCount();
		mLibraryItemsTextView.setText(String.valueOf(numLibraryItems));
		
		int sharingScore = profile.getSharingScore();
		mSharingScoreTextView.setText(String.valueOf(sharingScore));
	}
	
	/**
	 * Initializes the sub section for the connection status.
	 * 
	 * @param v The root view as parent.
	 * @param inflater The inflater.
	 */
	private void initConnectionView(View v, LayoutInflater inflater) {
		// Both buttons stay null when this condition fails, so updateConnectionViews and the click
		// handlers may only run inside this branch.
		User currentUser = Session.getCurrentUser();
		
		// Connection button is only shown if:
		// 1. the profile is not the user's own profile
		// 2. the current user is a teacher
		if ((mProfile.getUserId() != currentUser.getId()) && currentUser.isTeacher()) {
			// Inflate connection view
			ViewGroup connectionFrameLayout = (FrameLayout) v.findViewById(R.id.FrameLayout_connection);
			View connectionView = inflater.inflate(CONNECTION_LAYOUT_ID, connectionFrameLayout, false);
			connectionFrameLayout.addView(connectionView);
			
			// The buttons are looked up from the root view, so their IDs must be unique within the
			// whole header layout.
			mConnectButton = (ProgressTextButton) v.findViewById(R.id.connect_button);
			mIgnoreConnectButton = (ProgressTextButton) v.findViewById(R.id.ignore_connect_button);
			
			updateConnectionViews();
		}
	}
	
	/**
	 * Sets the connection state.
	 * 
	 * @param connectionState The new connection state.
	 */
	private void setConnectionState(int connectionState) {
		// The state is written to the shared profile object first, so a later rebuild of the view
		// shows the new state.
		mProfile.setConnectionState(connectionState);
		updateConnectionViews();
	}
	
	/**
	 * Updates the connection views based on the connection state.
	 */
	private void updateConnectionViews() {
		int connectionState = mProfile.getConnectionState();
		final ProgressTextButton button = mConnectButton;
		final ProgressTextButton ignoreButton = mIgnoreConnectButton;
		
		// States: 1 request sent, 2 request received, 3 connected, 4 not connected. Any other
		// value leaves the buttons as inflated.
		switch(connectionState) {
		case TeacherProfile.ConnectionState.CONNECTED: // Connected
			button.setText(R.string.connected);
			button.setEnabled(false);
			// Clearing the listener keeps a disabled button from starting a second request.
			button.setOnClickListener(null);
			ignoreButton.setVisibility(View.GONE);
			
			break;
		case TeacherProfile.ConnectionState.REQUESTER: // Request sent
			button.setText(R.string.pending);
			button.setEnabled(false);
			button.setOnClickListener(null);
			ignoreButton.setVisibility(View.GONE);
			
			break;
		case TeacherProfile.ConnectionState.REQUESTEE: // Request received
			button.setText(R.string.accept);
			button.setEnabled(true);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAcceptConnectionRequest();
				}
			});
			
			// Ignore is visible only while a received request is pending; every other state hides
			// it.
			ignoreButton.setVisibility(View.VISIBLE);
			ignoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onIgnoreConnectionRequest();
				}
			});
			
			break;
		case TeacherProfile.ConnectionState.UNCONNECTED: // Not connected
			button.setText(R.string.connect);
			button.setEnabled(true);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onInitiateConnectionRequest();
				}
			});
			ignoreButton.setVisibility(View.GONE);
			
			break;
		}
	}
	
	/**
	 * Handles the event where the current user initiates a connection request.
	 */
	private void onInitiateConnectionRequest() {
		final ProgressTextButton connectButton = mConnectButton;
		// The spinner is cleared on both success and error, so the button never stays busy after a
		// reply.
		connectButton.showProgressIndicator(true);
				
		new AddConnectionRequest(
				Session.getCurrentUserId(),
				mProfile.getUserId(),
				new NetworkCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {
						connectButton.showProgressIndicator(false);
						
						// Update state to request sent
						setConnectionState(1);
					}
					
					@Override
					public void onError(VolleyError error) {
						connectButton.showProgressIndicator(false);
						
						ToastUtil.showShort(R.string.action_failed);
					}
				}).addToQueue();
	}
	
	/**
	 * Handles the event where the current user accepts a connection request.
	 */
	private void onAcceptConnectionRequest() {
		final ProgressTextButton connectButton = mConnectButton;
		connectButton.showProgressIndicator(true);
		
		// Call connection action API
		RespondToConnectionRequest.createAcceptRequest(
				new NetworkCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {
						connectButton.showProgressIndicator(false);
						
						// Update state to connected
						setConnectionState(3);
					}
					
					@Override
					public void onError(VolleyError error) {
						connectButton.showProgressIndicator(false);
						
						ToastUtil.showShort(R.string.action_failed);
					}
				}, mProfile.getUserId()).addToQueue();
	}
	
	/**
	 * Handles the event where the current user ignores a connection request.
	 */
	private void onIgnoreConnectionRequest() {
		final ProgressTextButton ignoreConnectButton = mIgnoreConnectButton;
		ignoreConnectButton.showProgressIndicator(true);
		
		// Call connection action API
		RespondToConnectionRequest.createIgnoreRequest(
				new NetworkCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {
						ignoreConnectButton.showProgressIndicator(false);
						
						// Update state to not connected
						setConnectionState(4);
					}
					
					@Override
					public void onError(VolleyError error) {
						ignoreConnectButton.showProgressIndicator(false);
						
						// On error the state is left unchanged, so the same action can be tried
						// again.
						ToastUtil.showShort(R.string.action_failed);
					}
				}, mProfile.getUserId()).addToQueue();
	}
}

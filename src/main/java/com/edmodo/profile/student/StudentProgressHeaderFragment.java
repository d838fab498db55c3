/*
 * Shows the signed-in user's progress for each group in a ProgressGallery. onCreate builds the
 * gallery, and onCreateView inflates the layout, hands the root view to the gallery and requests
 * progress for the current user id. onServiceResponse handles only the student-progress action: on
 * success the parcelable list under "student_progress" goes to the gallery, and on failure the
 * gallery shows a network error. A retry click from the gallery sends the same request again.
 */
package com.edmodo.profile.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.NestedFragment;
import com.edmodo.Session;
import com.edmodo.datastructures.GroupProgress;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class StudentProgressHeaderFragment extends NestedFragment {
	/** The layout ID. */
	private static final int LAYOUT_ID = R.layout.student_progress_header_fragment;
	
	/** The progress gallery. */
	private ProgressGallery mProgressGallery;
	
	/** The student progress data. */
	private ArrayList<GroupProgress> mStudentProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The null check keeps an existing gallery if onCreate runs again on this instance.
		if (mProgressGallery == null) {
			mProgressGallery = new ProgressGallery();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LAYOUT_ID, container, false);
		
		// The gallery gets its views here, before the request is sent, so a response can update
		// it.
		mProgressGallery.onCreateView(inflater, v);
		
		// Load student progress
		int userId = Session.getCurrentUserId();
		// The request is sent each time the view is created, so a recreated view fetches the data
		// again.
		mEdmodoManager.getStudentProgress(userId);
		
		return v;
	}
	
	@Override
	public void onServiceResponse(boolean isSuccess, ServiceRequestObject requestObj, Bundle extraValues) {
		ServiceHelper.ServiceAction action = requestObj.getAction();
		if (action == ServiceHelper.ServiceAction.ACTION_GET_STUDENT_PROGRESS) {
			if (isSuccess) {
				onGetStudentProgressSuccess(extraValues);
			} else {
				onGetStudentProgressFailure();
			}
		} else {
			// Responses for other actions go to the parent fragment's handling.
			super.onServiceResponse(isSuccess, requestObj, extraValues);
		}
	}
	
	@Override
	protected boolean isRetained() {
		return false;
	}
	
	/**
	 * Reacts to retry clicks on the ProgressGallery.
	 */
	@Subscribe
	public void onRetryClick(ProgressGallery.RetryClickEvent e) {
		int userId = Session.getCurrentUserId();
		mEdmodoManager.getStudentProgress(userId);
	}
	
	/**
	 * Handles success of getting student progress.
	 */
	private void onGetStudentProgressSuccess(Bundle extraValues) {
		mStudentProgress = extraValues.getParcelableArrayList("student_progress");
		
		// Init UI elements
		init(mStudentProgress);
	}
	
	/**
	 * Handles failure of getting student progress.
	 */
	private void onGetStudentProgressFailure() {
		mProgressGallery.showNetworkError();
	}
	
	/**
	 * Initializes the different UI components of this screen.
	 * 
	 * @param studentProgress The student progress.
	 */
	private void init(ArrayList<GroupProgress> studentProgress) {
		mProgressGallery.init(studentProgress);
	}
}

package com.edmodo.profile.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.BaseFragment;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.TeacherProfile;
import com.edmodo.profile.AboutSection;
import com.edmodo.profile.BadgeGallery;
import com.seltadex.edmodo.R;

/**
 * The main fragment to display a teacher's profile.
 */
public class TeacherProfileOverviewFragment extends BaseFragment {
	/** The layout ID. */
	private static final int LAYOUT_ID = R.layout.teacher_profile_body_fragment;
	
	/** The argument key for the profile. */
	private static final String ARG_KEY_PROFILE = "TeacherProfileFragment_argKeyProfile";
	
	/** The badges gallery. */
	private BadgeGallery mBadgeGallery;
	
	/** The about section. */
	private AboutSection mAboutSection;
	
	/** The profile. */
	private TeacherProfile mProfile;
	
	/**
	 * Use this function to instantiate the Fragment.
	 * 
	 * @param profile The profile to display.
	 * @return An instance of this Fragment.
	 */
	public static TeacherProfileOverviewFragment newInstance(Profile profile) {
		// Fragment body for a teacher profile, holding the badge gallery and the about section.
		TeacherProfileOverviewFragment f = new TeacherProfileOverviewFragment();
		
		Bundle args = new Bundle();
		// The profile travels in the arguments so it is there again when the fragment is
		// recreated.
		args.putParcelable(ARG_KEY_PROFILE, profile);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast assumes a TeacherProfile was given to newInstance.
		mProfile = (TeacherProfile) getArguments().getParcelable(ARG_KEY_PROFILE);
		
		// The null checks keep the sections already built if onCreate runs again on the same
		// instance.
		if (mBadgeGallery == null) {
			mBadgeGallery = new BadgeGallery(this);
		}
		
		if (mAboutSection == null) {
			mAboutSection = new AboutSection();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LAYOUT_ID, container, false);
		
		// Init badges gallery
		mBadgeGallery.onCreateView(inflater, v, mProfile.getBadges(), mProfile.getBadgeCount());
		
		// Init about section
		mAboutSection.onCreateView(inflater, v, mProfile.getAbout());
		
		return v;
	}
	
	@Override
	protected boolean isRetained() {
		return false;
	}
}

/*
 * Abstract base for drawer menu fragments. It fills a header with the session user's name and
 * avatar, shows school and district rows with unread badge counts, and forwards taps to the host
 * through SlidingMenuFragmentInteractionListener. Event-bus messages about name, avatar or school
 * changes only set flags. onResume applies a flagged change once the fragment has been marked
 * visible, then clears the flag. Badge counts come from a social-signals request sent in
 * onActivityCreated, after a school change, and after returning from a tapped school or district
 * row that showed a badge.
 */
package com.edmodo.navigation.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.AuthorizedApp;
import com.edmodo.app.model.datastructure.communities.SocialSignals;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetAuthorizedAppsRequest;
import com.edmodo.androidlibrary.network.get.GetSocialSignalsRequest;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSlidingMenuFragment extends BaseFragment {
    public static final Class<BaseSlidingMenuFragment> CLASS = BaseSlidingMenuFragment.class;

    /**
     * Set in onAttach and cleared in onDetach. It stays null when the host does not implement the
     * listener, and every click handler here calls it.
     */
    protected SlidingMenuFragmentInteractionListener mListener;

    private View districtContainer;
    private TextView districtTextView;
    private View schoolContainer;
    private TextView schoolTextView;

    private TextView mDrawerUsername;
    private TextView mDrawerUserGrade;
    private ImageView mDrawerUserIcon;

    private TextView mSchoolBadgeCountView;
    private TextView mDistrictBadgeCountView;

    /**
     * Changed only through setUserVisibleHint while the fragment is added. Every refresh in
     * onResume is skipped while it is false.
     */
    private boolean isVisibleToUser = false;
    /**
     * Dirty flags set by the event-bus handlers and cleared when the matching refresh runs in
     * onResume. A change made while the drawer was hidden is therefore applied on a later resume.
     */
    private boolean isUserNameChanged = false;
    private boolean isUserAvatarChanged = false;
    private boolean isUserSchoolChanged = false;
    /**
     * Last counts stored by the badge setters; refreshSocialSignal reads them to decide whether to
     * refetch.
     */
    private int mSchoolBadgeCount = 0;
    private int mDistrictBadgeCount = 0;
    /**
     * Set when the school or district row is tapped, so that the next resume can reload the
     * counts.
     */
    private boolean isSchoolMenuItemClick = false;
    private boolean isDistrictMenuItemClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so change events are received for the
        // whole fragment lifetime, even while its view is gone.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDrawerUsername = view.findViewById(R.id.tv_drawer_user_name);
        mDrawerUserGrade = view.findViewById(R.id.tv_drawer_user_grade);
        mDrawerUserIcon = view.findViewById(R.id.iv_drawer_user_icon);

        schoolContainer = view.findViewById(R.id.school_container);
        schoolTextView = view.findViewById(R.id.school_text_view);
        mSchoolBadgeCountView = view.findViewById(R.id.text_view_school_badge_count);

        districtContainer = view.findViewById(R.id.district_container);
        mDistrictBadgeCountView = view.findViewById(R.id.text_view_district_badge_count);
        districtTextView = view.findViewById(R.id.district_text_view);

        // Runs only after the header views are found, because it writes into them.
        setSlidingMenuUserView();

        // Authorized apps are fetched only for a user id above zero. The third-party apps entry is
        // left as the layout has it unless the reply keeps at least one app after filterAndroid.
        if (Session.getCurrentUserId() > 0) {
            NetworkCallbackWithHeaders<List<AuthorizedApp>> callback = new NetworkCallbackWithHeaders<List<AuthorizedApp>>() {
                @Override
                public void onSuccess(List<AuthorizedApp> data, Map<String, String> headers) {

                    List<AuthorizedApp> androidApps = AuthorizedApp.filterAndroid(data);

                    // Example: a reply of three apps where none pass filterAndroid leaves the
                    // entry untouched, while one passing app makes it visible and clickable.
                    if (androidApps.size() > 0) {
                        View thirdPartyAppsTextView = view.findViewById(R.id.app_text_view);
                        thirdPartyAppsTextView.setVisibility(View.VISIBLE);
                        thirdPartyAppsTextView.setOnClickListener(v -> mListener.onGoToThirdPartyApps());
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    // A failed request is only logged, and the apps entry keeps its layout state.
                    LogUtil.e(() -> "Couldn't retrieve authorized apps");
                }
            };

            new GetAuthorizedAppsRequest(callback, 1).addToQueue(BaseSlidingMenuFragment.this);
        }

        View settingsTextView = view.findViewById(R.id.setting_text_view);
        settingsTextView.setOnClickListener((v) -> mListener.onGoToSettings());

        View helpTextView = view.findViewById(R.id.help_text_view);
        helpTextView.setOnClickListener((v) -> mListener.onGoToHelp());

        View logoutTextView = view.findViewById(R.id.sign_out_view);
        logoutTextView.setOnClickListener((v) -> mListener.onSignOut());

        View userInfoContainer = view.findViewById(R.id.cl_drawer_user_container);
        userInfoContainer.setOnClickListener((v) -> mListener.onGoToProfile());

        // Both rows depend on session ids read at this moment. Afterwards they are rebuilt only by
        // refreshUserSchool.
        setSchoolMenuItem();
        setDistrictMenuItem();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Counts are first requested here, after the badge views exist, so the setters can store
        // and show the results.
        updateSchoolAndDistrictBadgeCount();
    }

    @Override
    public void onResume() {
        // Each refresh checks its own flag and the visibility hint, so calling all four on every
        // resume does nothing when nothing changed.
        super.onResume();
        refreshUserName();
        refreshUserAvatar();
        refreshUserSchool();
        refreshSocialSignal();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is only logged, not rejected, so the
        // fragment still attaches.
        if (context instanceof SlidingMenuFragmentInteractionListener) {
            mListener = (SlidingMenuFragmentInteractionListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement SlidingMenuFragmentInteractionListener"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setSchoolMenuItem() {

        long schoolId = Session.getCurrentUserSchoolId();
        String schoolName = Session.getCurrentUserSchoolName();

        // An id of zero or below hides the row. Otherwise the session name is shown, or the
        // my_school string when that name is null or empty.
        if (schoolId > 0) {
            schoolTextView.setText(Check.isNullOrEmpty(schoolName) ? getString(R.string.my_school) : schoolName);
            schoolContainer.setVisibility(View.VISIBLE);
            schoolContainer.setOnClickListener(view -> {
                // Recorded so that refreshSocialSignal on the next resume reloads the counts.
                isSchoolMenuItemClick = true;
                mListener.onGoToSchoolActivity();
            });
        } else {
            schoolContainer.setVisibility(View.GONE);
        }
    }

    public void setDistrictMenuItem() {
        long districtId = Session.getCurrentUserDistrictId();

        // The district community is read only when the id is positive. An empty name falls back to
        // my_district.
        if (districtId > 0) {
            String districtName = Session.getUsersDistrictCommunity().getName();
            districtTextView.setText(Check.isNullOrEmpty(districtName) ? getString(R.string.my_district) : districtName);
            districtContainer.setVisibility(View.VISIBLE);
            districtContainer.setOnClickListener(view -> {
                isDistrictMenuItemClick = true;
                mListener.onGoToDistrictActivity();
            });
        } else {
            districtContainer.setVisibility(View.GONE);
        }
    }

    public void setSchoolBadgeCount(int schoolBadgeCount) {

        // Before the view exists the whole call is ignored, including storing the count. Example:
        // 3 shows "3", while 0 or a negative number hides the badge.
        if (mSchoolBadgeCountView != null) {
            mSchoolBadgeCount = schoolBadgeCount;
            if (schoolBadgeCount > 0) {
                mSchoolBadgeCountView.setVisibility(View.VISIBLE);
                mSchoolBadgeCountView.setText(String.valueOf(schoolBadgeCount));
            } else
                mSchoolBadgeCountView.setVisibility(View.GONE);
        }
    }

    public void setDistrictBadgeCount(int districtBadgeCount) {

        // Same rules as the school badge: ignored without a view, and shown only for counts above
        // zero.
        if (mDistrictBadgeCountView != null) {
            mDistrictBadgeCount = districtBadgeCount;
            if (districtBadgeCount > 0) {
                mDistrictBadgeCountView.setVisibility(View.VISIBLE);
                mDistrictBadgeCountView.setText(String.valueOf(districtBadgeCount));
            } else
                mDistrictBadgeCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints that arrive before the fragment is added are dropped, leaving the previous value,
        // which is false at start.
        if (!isAdded()) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    private void setSlidingMenuUserView() {
        // Called from onViewCreated. When the fragment is not added, the header is left as the
        // layout has it.
        if (!isAdded()) {
            return;
        }
        // Formats the first and last name with full_name_template; refreshUserName repeats this
        // same formatting.
        mDrawerUsername.setText(mDrawerUsername.getResources().getString(
                com.edmodo.androidlibrary.R.string.full_name_template,
                Session.getCurrentUserFirstName(), Session.getCurrentUserLastName()));
        ImageUtil.loadUserAvatarImage(getContext(),
                Session.getCurrentUserAvatarLargeImageUrl(), mDrawerUserIcon);
        populateUserInfo();
    }

    private void populateUserInfo() {
        // The grade row shows the edit_profile string, not a session value.
        mDrawerUserGrade.setText(com.edmodo.androidlibrary.R.string.edit_profile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserNameChanged(SubscribeEvent.UserNameChange event){
        // Handlers run on the main thread and only mark the change; the views are updated in
        // onResume.
        isUserNameChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserAvatarChanged(SubscribeEvent.UserAvatarChange event){
        isUserAvatarChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserSchoolChanged(SubscribeEvent.UserSchoolChange event){
        isUserSchoolChanged = true;
    }

    private void refreshUserName() {
        // Both conditions must hold. A change flagged while hidden waits for a resume that happens
        // while visible.
        if (isVisibleToUser && isUserNameChanged){
            mDrawerUsername.setText(mDrawerUsername.getResources().getString(
                    com.edmodo.androidlibrary.R.string.full_name_template,
                    Session.getCurrentUserFirstName(), Session.getCurrentUserLastName()));
            isUserNameChanged = false;
        }
    }

    private void refreshUserAvatar() {
        if (isVisibleToUser && isUserAvatarChanged){
            ImageUtil.loadUserAvatarImage(getContext(),
                    Session.getCurrentUserAvatarLargeImageUrl(), mDrawerUserIcon);
            isUserAvatarChanged = false;
        }
    }

    private void refreshUserSchool(){
        if (isVisibleToUser && isUserSchoolChanged){
            // A school change rebuilds the grade row text, both the school and district rows, and
            // refetches the badge counts.
            populateUserInfo();
            setSchoolMenuItem();
            setDistrictMenuItem();
            updateSchoolAndDistrictBadgeCount();
            isUserSchoolChanged = false;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void refreshSocialSignal(){
        // Counts are reloaded only when a tapped row had a badge above zero. Example: tapping
        // school with a count of 2 clears both tap flags and refetches; tapping it with 0 leaves
        // its tap flag set and sends nothing.
        if (isVisibleToUser && ((isSchoolMenuItemClick && mSchoolBadgeCount > 0) ||
                (isDistrictMenuItemClick && mDistrictBadgeCount > 0))){
            isSchoolMenuItemClick = false;
            isDistrictMenuItemClick = false;
            updateSchoolAndDistrictBadgeCount();
        }
    }

    private void updateSchoolAndDistrictBadgeCount() {
        // The request is sent when the school id is positive or the district id is nonzero. With
        // neither, both badges are set to zero without a network call.
        if (Session.getCurrentUserSchoolId() > 0 || Session.getCurrentUserDistrictId() != 0) {
            new GetSocialSignalsRequest(new NetworkCallback<SocialSignals>() {
                @Override
                public void onSuccess(SocialSignals socialSignals) {
                    // A null reply leaves both badges as they were.
                    if (socialSignals != null) {
                        setSchoolBadgeCount(socialSignals.getSchoolBadgeNumber());
                        setDistrictBadgeCount(socialSignals.getDistrictBadgeNumber());
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    // Errors are only logged, and the previous counts stay on screen.
                    LogUtil.e(networkError, () -> "Unable to get Unread Social Signals Count");
                }
            }).addToQueue(BaseSlidingMenuFragment.this);
        } else {
            setSchoolBadgeCount(0);
            setDistrictBadgeCount(0);
        }
    }

    /**
     * Implemented by the host. This class calls onGoToThirdPartyApps, onGoToSettings, onGoToHelp,
     * onSignOut, onGoToProfile, onGoToSchoolActivity and onGoToDistrictActivity; the student menu
     * calls onGoToLibrary.
     */
    public interface SlidingMenuFragmentInteractionListener {

        void onGoToRewardsInvite();

        void onGoToRewardsHelp();

        void onGoToSettings();

        void onGoToHelp();

        void onSignOut();

        void onGoToAssignmentCenter();

        void onGoToLibrary();

        void onGoToTeacherCalendarPlanner();

        void onGoToGroups();

        void onGoToThirdPartyApps();

        void onShowEmailVerification();

        void onGoToHashtags();

        void onGoToProfile();

        void onGoToAdminSite();

        void onGoToSchoolActivity();

        void onGoToSnapshot();

        void onGoToDistrictActivity();
    }
}

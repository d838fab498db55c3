/*
 * Third page of a four-page sign-up flow, where the user sets a profile picture. The fragment
 * loads the current user's profile once and keeps it across recreation in the saved-state bundle.
 * It shows the profile's avatar in a network image view. Tapping the image opens the upload dialog
 * of UploadAvatarHelper, which also gets the activity results and saves its own state. When a
 * ProfileUpdatedEvent arrives on the event bus, the avatar path is refreshed from the session.
 * Next posts an UpdateProfileEvent on the bus; Back pops the activity's fragment back stack.
 */
package com.edmodo.signup;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.BaseEdmodoActivity;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.Profile;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.ProfileRequest;
import com.edmodo.profile.UploadAvatarHelper;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

public class UpdateProfileFragment extends BaseFragment implements OnClickListener {

    /**
     * Passed as the tag argument to LogUtil.e when the profile download fails.
     */
    private static final Class CLASS = UpdateProfileFragment.class;

    /**
     * Both page constants are passed as format arguments to R.string.page_number to build the page
     * label under the form.
     */
    public static final int TOTAL_PAGES = 4;
    private static final int CURRENT_PAGE = 3;

    private static final String STATE_KEY_PROFILE = "state_key_profile";

    private NetworkImageView mImageView;
    private Profile mProfile;
    private UploadAvatarHelper mUploadAvatarHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The helper is created before the restore below so it can read back its own saved state.
        mUploadAvatarHelper = new UploadAvatarHelper();
        if (savedInstanceState != null) {
            mUploadAvatarHelper.onRestoreInstanceState(savedInstanceState);
            // A restored profile lets onCreateView skip the network request and show the avatar at
            // once.
            mProfile = savedInstanceState.getParcelable(STATE_KEY_PROFILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(R.string.update_profile_title);

        View view = inflater.inflate(R.layout.update_profile_activity, container,
                false);

        mImageView = (NetworkImageView) view.findViewById(R.id.NetworkImageView_profilePic);
        mImageView.setOnClickListener(this);

        if (mProfile == null) {
            downloadProfile();
        }
        else {
            updateProfileAvatar();
        }

        Button back = (Button) view.findViewById(R.id.button_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        TextView pageNumber = (TextView) view.findViewById(R.id.page_number);
        pageNumber.setText(getString(R.string.page_number, CURRENT_PAGE, TOTAL_PAGES));

        Button next = (Button) view.findViewById(R.id.button_next);
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the avatar helper, which handles the picture that was taken or
        // picked for the upload.
        mUploadAvatarHelper.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        mUploadAvatarHelper.onSaveInstanceState(savedInstanceState);
        // The profile may still be null here if the download has not finished; onCreate then
        // restores null and the profile is downloaded again.
        savedInstanceState.putParcelable(STATE_KEY_PROFILE, mProfile);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be a BaseEdmodoActivity; any other host throws
        // ClassCastException on tap.
        mUploadAvatarHelper.showUploadAvatarDialog((BaseEdmodoActivity) getActivity());
    }

    /**
     * Otto calls this producer when a subscriber to ProfileUpdatedEvent registers, so that
     * subscriber gets an event at once.
     */
    @Produce
    public UploadAvatarHelper.ProfileUpdatedEvent produceUpdatedProfilePic() {
        return new UploadAvatarHelper.ProfileUpdatedEvent();
    }

    @Subscribe
    public void onProfileUpdated(UploadAvatarHelper.ProfileUpdatedEvent e) {
        // Events that arrive before the profile is loaded are ignored; the avatar is then set by
        // the download callback instead.
        if (mProfile != null) {
            FlurryManager.logEvent(FlurryEvent.NUX_PROFILE_PIC_UPDATED);
            // The event carries no data, so the new avatar URL is read from the session.
            String avatarUrl = Session.getCurrentUserAvatarImageUrl();
            mProfile.setAvatarPath(avatarUrl);
            updateProfileAvatar();
        }
    }

    private void downloadProfile() {
        int userId = (int) Session.getCurrentUserId();
        NetworkCallback<Profile> callback = new NetworkCallback<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                // A null profile changes nothing and shows no error message.
                if (profile != null) {
                    mProfile = profile;
                    Session.setCurrentUserProfile(profile);
                    updateProfileAvatar();
                    // Announces the loaded profile to the other ProfileUpdatedEvent subscribers on
                    // the bus.
                    EventBus.post(new UploadAvatarHelper.ProfileUpdatedEvent());
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showShort(R.string.profile_download_failed);
                LogUtil.e(CLASS, "Error downloading data.", error);
            }
        };
        new ProfileRequest(userId, true, callback).addToQueue(this);
    }

    private void updateProfileAvatar() {
        // Requires mProfile to be non-null: callers reach this only after the profile is restored,
        // downloaded, or checked in onProfileUpdated.
        String avatarUrl = mProfile.getAvatarPath();
        if (avatarUrl != null) {
            mImageView.setImageUrl(avatarUrl, VolleyManager.getImageLoader());
            mImageView.invalidate();
        }
    }

    private void onNextClicked() {
        EventBus.post(new UpdateProfileEvent());
    }

    /**
     * Empty marker event; its type alone tells subscribers that Next was pressed.
     */
    public static class UpdateProfileEvent {}
}

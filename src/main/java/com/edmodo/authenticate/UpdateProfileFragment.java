/*
 * Shows the current user's avatar during profile update and reports taps to the host through
 * UpdateProfileFragmentListener. On view creation it fetches the current user into mUser and loads
 * the large avatar. Tapping the image asks the host to change it, and the host calls
 * onAvatarUpdated afterward so the image reloads. Tapping done hands mUser to the host and sends a
 * skip event when no avatar was added.
 */
package com.edmodo.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.UserRequest;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class UpdateProfileFragment extends BaseFragment implements View.OnClickListener {
  private static final int ID_AVATAR_IMAGEVIEW = R.id.imageview_profile_pic;
  private static final int ID_DONE_BUTTON = R.id.button_done;

  private UpdateProfileFragmentListener mCallback;

  private ImageView mImageView;
  private User mUser;
  /**
   * Set only by onAvatarUpdated; it decides whether Done also sends the skip tracking event. It is
   * not kept in saved instance state.
   */
  private boolean mAddedAvatar = false;

  interface UpdateProfileFragmentListener {
    void onProfileUpdated(User currentUser);
    void onAvatarImageViewClick();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.update_profile_fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mImageView = view.findViewById(ID_AVATAR_IMAGEVIEW);
    mImageView.setOnClickListener(this);
    view.findViewById(ID_DONE_BUTTON).setOnClickListener(this);

    downloadProfile();
  }

  @Override
  protected CharSequence getTitle() {
    return getString(R.string.update_profile_title);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Hide the keyboard.
    DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      mCallback = (UpdateProfileFragmentListener) context;
    } catch (ClassCastException e) {
      // A host without the interface is logged rather than thrown, so mCallback stays null and
      // taps only send tracking events.
      ExceptionLogUtil.log(new ClassCastException(context.toString() +
        " must implement the UpdateProfileFragmentListener"));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case ID_AVATAR_IMAGEVIEW:
        if (mCallback != null) {
          mCallback.onAvatarImageViewClick();
        }

        new TrackMixPanel.NuxProfileImageSelectClick().send();
        break;

      case ID_DONE_BUTTON:
        if (mCallback != null) {
          // mUser is still null if Done is tapped before downloadProfile succeeds or after it
          // failed.
          mCallback.onProfileUpdated(mUser);
        }

        if (!mAddedAvatar) {
          new TrackMixPanel.NuxProfileImageSkipClick().send();
        }
        break;

      default:
        break;
    }
  }

  void onAvatarUpdated() {
    updateProfileAvatar();
    // Called by the host after an avatar change. The avatar counts as added from here on, even if
    // it was downloaded earlier.
    mAddedAvatar = true;
  }

  private void downloadProfile() {
    NetworkCallback callback = new NetworkCallback<User>() {
      @Override
      public void onSuccess(User user) {
        // The downloaded user is only stored for Done; the image itself is loaded from the Session
        // URL.
        UpdateProfileFragment.this.mUser = user;
        updateProfileAvatar();
      }

      @Override
      public void onError(NetworkError networkError) {
        // On failure mUser stays unchanged and no avatar load is started here.
        ToastUtil.showShort(R.string.profile_download_failed);

        LogUtil.e(networkError, () -> "Error downloading data.");
      }
    };

    UserRequest request = new UserRequest(
      callback,
      Session.getCurrentUserId());

    request.addToQueue(this);
  }

  private void updateProfileAvatar() {
    // The URL is read from Session at call time rather than from mUser, with default_profile_pic
    // passed as the fallback drawable.
    ImageUtil.loadImage(
      getContext(),
      Session.getCurrentUserAvatarLargeImageUrl(),
      R.drawable.default_profile_pic,
      ImageView.ScaleType.FIT_CENTER,
      mImageView);
  }
}

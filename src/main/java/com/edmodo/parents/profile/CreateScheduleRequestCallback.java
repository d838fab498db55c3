/*
 * Handles the reply to a request asking a profile owner to share their schedule. On success it
 * hands back to the fragment, which switches the button into its disabled "requested" state. On
 * failure it stops the spinner and shows a toast. The ids are kept only so the fragment can be
 * called with the same arguments it used to build the request.
 */
package com.edmodo.parents.profile;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.core.LogUtil;

class CreateScheduleRequestCallback implements NetworkCallback<Void> {
    final ProfileSectionsFragment fragment;
    final ProgressTextButton requestScheduleButton;
    final long profileId;
    final long requesterId;

    CreateScheduleRequestCallback(final ProfileSectionsFragment fragment, final ProgressTextButton requestScheduleButton, final long profileId, final long requesterId) {
        this.fragment = fragment;
        this.requestScheduleButton = requestScheduleButton;
        this.profileId = profileId;
        this.requesterId = requesterId;
    }

    @Override
    public void onSuccess(Void result) {
        fragment.setRequestScheduleButtonEnabled(requestScheduleButton, profileId, requesterId, false);
    }

    @Override
    public void onError(NetworkError error) {
        requestScheduleButton.showProgressIndicator(false);
        LogUtil.e(error, () -> "CreateProfileUpdateRequest Failed");
        // The error and its response may be null, so both are checked before reading the status;
        // an HTTP 403 gets the no-permission message and every other failure gets the generic one.
        if (error != null
                && error.networkResponse != null
                && error.networkResponse.getStatusCode() == 403) {
            ToastUtil.showShort(R.string.error_requesting_profile_update_no_permission);
        } else {
            ToastUtil.showShort(R.string.error_requesting_profile_update);
        }
    }
}

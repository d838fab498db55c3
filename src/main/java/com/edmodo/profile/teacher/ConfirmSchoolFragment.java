/*
 * Shows the school the user picked for confirmation and, when the confirm button is tapped, saves
 * it as the current user's school on the server. The school comes from the arguments on first
 * creation and from saved state after recreation, and onSaveInstanceState writes it back under the
 * same key so the two paths agree. The hosting context must implement
 * ConfirmSchoolFragmentListener, which gets onSchoolConfirmed only after the update request
 * succeeds. The nux flag adds an analytics event before the request and, on success, skips storing
 * the school in the session and posting the change event.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateUserSchoolRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class ConfirmSchoolFragment extends BaseFragment {

    private static final String KEY_SCHOOL = "school";

    /**
     * Packs the school and both flags into the arguments; onCreate reads them back under the same
     * keys.
     */
    public static ConfirmSchoolFragment newInstance(School school, boolean isNux, boolean isManual) {
        ConfirmSchoolFragment fragment = new ConfirmSchoolFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SCHOOL, school);
        args.putBoolean("nux", isNux);
        args.putBoolean("manual", isManual);
        fragment.setArguments(args);

        return fragment;
    }

    private boolean mIsNux;
    private boolean mIsManuallyAddedSchool = false;

    private School mSchool;

    private ConfirmSchoolFragmentListener mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();

            mIsNux = args.getBoolean("nux");
            mIsManuallyAddedSchool = args.getBoolean("manual");

            // Saved state wins over the arguments, so a school restored after recreation is used
            // instead of the one first passed in.
            mSchool = savedInstanceState == null
                    ? args.<School>getParcelable(KEY_SCHOOL)
                    : savedInstanceState.<School>getParcelable(KEY_SCHOOL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_school_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView schoolName = view.findViewById(R.id.textview_school_name);
        schoolName.setText(mSchool.getName());

        TextView schoolInfo = view.findViewById(R.id.textview_location);
        // Location text is shown only when the school has non-empty info; otherwise the view keeps
        // the visibility set in the layout.
        if (!Check.isNullOrEmpty(mSchool.getSchoolInfo())) {
            schoolInfo.setText(mSchool.getSchoolInfo());
            schoolInfo.setVisibility(View.VISIBLE);
        }

        Button confirmButton = view.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(v -> {
            if (mIsNux) {
                // Builds the id sent with the analytics event: a manually added school sends 0,
                // ids -1 and -2 pass through unchanged, and any other id becomes -3, so a school
                // with id 42 is sent as -3.
                long id = mSchool.getId();

                if (mIsManuallyAddedSchool) {
                    id = 0L;
                } else if (id != -1L &&
                        id != -2L) {
                    id = -3L;
                }

                new TrackMixPanel.NuxSchoolPickerNextButtonClick().send(id);
            }

            updateSchoolId();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            getActivity().setTitle(R.string.confirm_school_title);
        }

        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the same key the arguments use, which onCreate reads when
        // savedInstanceState is non-null.
        outState.putParcelable(KEY_SCHOOL, mSchool);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        // When the context does not implement the listener, the problem is only logged and
        // mCallback stays null.
        if (activity instanceof ConfirmSchoolFragmentListener) {
            mCallback = (ConfirmSchoolFragmentListener)activity;
        } else {
            ExceptionLogUtil.log(new ClassCastException(
                    activity.toString() + " must implement the QuizQuestionBaseFragmentListener"));
        }

        DeviceUtil.setVirtualKeyboardAlwaysHidden(getActivity());
    }

    private void updateSchoolId() {
        // The wait indicator is hidden in both callback branches, so every way out of the request
        // clears it.
        FragmentExtension.showWaitIndicator(this, true);

        long userId = Session.getCurrentUserId();

        NetworkCallback<User> callback = new NetworkCallback<User>() {
            @Override
            public void onSuccess(User result) {
                FragmentExtension.hideWaitIndicator(ConfirmSchoolFragment.this);

                // Premium state follows the school's snapshot flag on every successful update,
                // whether or not this is the nux flow.
                Session.setPremiumEnabled(mSchool.isSnapshotEnabled());

                if (!mIsNux) {
                    Session.saveCurrentUserSchool(mSchool);
                    EventBusUtil.post(new SubscribeEvent.UserSchoolChange());
                }

                mCallback.onSchoolConfirmed();
            }

            @Override
            public void onError(NetworkError networkError) {
                FragmentExtension.hideWaitIndicator(ConfirmSchoolFragment.this);

                LogUtil.e(networkError, () -> "Unable to confirm school.");

                ToastUtil.showShort(R.string.error_update_school_id);
            }
        };

        new UpdateUserSchoolRequest(userId, mSchool, callback).addToQueue(this);
    }

    public interface ConfirmSchoolFragmentListener {
        void onSchoolConfirmed();
    }
}

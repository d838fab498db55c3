/*
 * Shows the onboarding screen where the user picks a first action: set up a class, collaborate
 * with teachers, or join a class with a code. onAttach stores the host as the listener.
 * onViewCreated builds the greeting and the join link, then starts an A/B test request; the
 * loading view shows until the request returns and decides whether the collaborate option appears.
 * Radio option taps arrive in onClick and the join link opens a code dialog; each records a
 * tracking event and hands the choice to the listener when one is attached.
 */
package com.edmodo.guidance;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetMaestroABTestsRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.androidlibrary.util.track.TrackONB;
import com.edmodo.app.widget.EdmodoRadioGroup;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;

import java.util.Map;

/**
 * The fragment that lets the user choose between creating a class, collaborating with teachers and joining a class.
 */
public class IntentionPickerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both ids go to ViewStateManager, which switches between them: LOADING_VIEW while the A/B
     * test request runs, NORMAL_VIEW after it succeeds or fails.
     */
    private static final int LOADING_VIEW = com.seltadex.edmodo.R.id.loading_indicator;
    private static final int NORMAL_VIEW = com.seltadex.edmodo.R.id.normal_view;

    /**
     * Set in onAttach only when the host implements the interface. While it is null, onClick does
     * nothing, and the join dialog still opens but the entered code is dropped.
     */
    private IntentionPickerListener mCallback;
    /**
     * Flips to true the first time the group code field holds non-empty text and is never reset to
     * false in this class.
     */
    private boolean mIsGroupCodeEdited = false;

    /**
     * The collaborate option row, shown or hidden by the A/B test result; its id is also the one
     * matched in onClick.
     */
    private ViewGroup mCollaborateLayout;
    private ViewStateManager mViewStateManager;

    /**
     * Actions the host carries out for each choice made on this screen.
     */
    public interface IntentionPickerListener {
        /**
         * create class
         */
        void createClass();

        /**
         * collaborate with teacher
         */
        void collaborateWithTeachers();

        /**
         * join class by group code
         */
        void joinToClass(String classCode);
    }

    public IntentionPickerFragment() {
    }

    public static IntentionPickerFragment newInstance() {
        IntentionPickerFragment fragment = new IntentionPickerFragment();
        // The bundle stays empty because this fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked rather than cast, so a host without the interface is logged instead
        // of crashing, and mCallback stays null.
        if (context instanceof IntentionPickerListener) {
            mCallback = (IntentionPickerListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the IntentionPickerListener"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before requestIntentionPickerABTest runs below, since that method calls show
        // on it at once.
        mViewStateManager = new ViewStateManager(view, LOADING_VIEW, NORMAL_VIEW);
        mCollaborateLayout = view.findViewById(com.seltadex.edmodo.R.id.options_collaborate_with_teacher);

        EdmodoRadioGroup edmodoRadioGroup = view.findViewById(com.seltadex.edmodo.R.id.radiogroup_guidance);
        edmodoRadioGroup.setOnItemClickListener(this);

        String firstName = Session.getCurrentUserFirstName();
        // Fall back to the username if the first name is not set.
        if (Check.isNullOrEmpty(firstName)) {
            firstName = Session.getCurrentUsername();
        }

        TextView titleTextView = view.findViewById(com.seltadex.edmodo.R.id.textview_title);
        // For example, an empty first name puts the username into the want_to_do_first greeting.
        titleTextView.setText(getString(com.edmodo.androidlibrary.R.string.want_to_do_first, firstName));

        TextView joinClassTextView = view.findViewById(com.seltadex.edmodo.R.id.textview_join_classes);
        // rawText is placed inside the have_a_code sentence, and the same string is given again to
        // LinkifiedText, so that substring becomes the tappable span calling
        // onJoinClassButtonClick.
        String rawText = getResources().getString(com.edmodo.androidlibrary.R.string.join_a_class_or_group);

        joinClassTextView.setText(LinkUtil.linkifyString(
                getString(com.edmodo.androidlibrary.R.string.have_a_code, rawText),
                new LinkifiedRule[]{new LinkifiedText(
                        getResources().getString(com.edmodo.androidlibrary.R.string.join_a_class_or_group),
                        LinkUtil.COLOR_LINK,
                        true,
                        v -> onJoinClassButtonClick())}));
        // Without LinkMovementMethod the TextView would not pass taps to the link span.
        joinClassTextView.setMovementMethod(LinkMovementMethod.getInstance());

        new TrackONB.DisplayIntentionPicker().send();

        // Runs on every view creation, so a recreated view asks for the test group again.
        requestIntentionPickerABTest();
    }

    /**
     * Shows the loading view first; either callback ends by showing NORMAL_VIEW, so the screen
     * never stays on the spinner once the request finishes.
     */
    private void requestIntentionPickerABTest() {
        mViewStateManager.show(LOADING_VIEW);
        new GetMaestroABTestsRequest("remove-location-user-interest-onboarding-mobile",
                new NetworkCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        // The returned map is not read here; ABTestUtils decides, and true hides
                        // the collaborate option.
                        mCollaborateLayout.setVisibility(ABTestUtils.isRemoveLocationUserInterestOnboardingMobile()
                                ? View.GONE : View.VISIBLE);
                        mViewStateManager.show(NORMAL_VIEW);
                    }

                    @Override
                    public void onError(NetworkError e) {
                        LogUtil.e(e, () -> "Could not retrieve group for AB-Test");
                        // A failed request hides the collaborate option, the same outcome as the
                        // test choosing removal.
                        mCollaborateLayout.setVisibility(View.GONE);
                        mViewStateManager.show(NORMAL_VIEW);
                    }
                }
        ).addToQueue(this);
    }

    @Override
    protected String getTitle() {
        // Sets the toolbar icon and up button only when the host is a BaseActivity; the empty
        // string means no text title.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setToolbarIcon(com.seltadex.edmodo.R.drawable.ic_edmodo_logo);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        return "";
    }

    private void onJoinClassButtonClick() {
        // The watcher only moves mIsGroupCodeEdited from false to true on the first non-empty
        // text; clearing the field later leaves it true.
        final TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!mIsGroupCodeEdited && !editable.toString().isEmpty()) {
                    mIsGroupCodeEdited = true;
                }
            }
        };

        // The dialog's result lambda passes the entered code s to joinToClass. The tracking event
        // below is sent when the dialog opens, before any code is typed.
        AlertDialogFactory.showJoinGroupDialog(getActivity(), com.edmodo.androidlibrary.R.string.join_a_class_or_group,
                com.seltadex.edmodo.R.string.group_code, (dialogInterface, result, s) -> {
                    if (mCallback != null) {
                        mCallback.joinToClass(s);
                    }
                }, textWatcher);
        new TrackONB.ChooseIntentionJoinLink().send();
    }

    @Override
    public void onClick(View view) {
        if (mCallback != null) {
            switch (view.getId()) {
                case com.seltadex.edmodo.R.id.options_setup_class:
                    new TrackONB.ChooseIntentionClassBtn().send();
                    mCallback.createClass();
                    break;

                case com.seltadex.edmodo.R.id.options_collaborate_with_teacher:
                    new TrackONB.ChooseIntentionT2tBtn().send();
                    mCallback.collaborateWithTeachers();
                    break;

                // Other ids are ignored; joining is reached through the text link, not the radio
                // group.
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.intention_picker_fragment;
    }
}

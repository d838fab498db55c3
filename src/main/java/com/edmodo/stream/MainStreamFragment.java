/*
 * Shows the signed-in user's home stream of posts, filtered by one post type, and wraps the stream
 * list adapter in a native-ad list adapter. Each stream page is read from the local Realm store
 * first and then fetched through the parent's network paging, with the current filter passed to
 * both. The user type from Session picks the layout, the floating action menu buttons and the
 * empty-state behaviour. Students get the parent's empty view, while teachers get a groups lookup
 * that picks between a create-group prompt and a create-post prompt. The host context must
 * implement MainStreamFragmentListener, and ads load only for teachers whose account is at least
 * 14 days old and whose A/B test group is "show".
 */
package com.edmodo.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norrador.ads.ANAdPositions;
import com.norrador.ads.ANAdViewBinder;
import com.norrador.ads.ANListAdapter;
import com.norrador.ads.ANRequestParameters;
import com.edmodo.Code;
import com.edmodo.Session;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.Grade;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.EdmodoRealmStore;
import com.edmodo.network.get.GetABTestRequest;
import com.edmodo.network.get.GetGroupsRequest;
import com.edmodo.network.get.GetStreamItemsRequest;
import com.edmodo.newpost.NewPostActivity;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainStreamFragment extends StreamFragment {

    /**
     * Bundle key under which the post type filter survives the fragment being recreated.
     */
    private static final String KEY_FILTER_TYPE = "filterType";

    private static final int LAYOUT_ID_STUDENT = R.layout.main_stream_student_fragment;
    private static final int LAYOUT_ID_TEACHER = R.layout.main_stream_teacher_fragment;

    private static final Class CLASS = MainStreamFragment.class;

    /**
     * Callbacks for the empty-state buttons; onAttach casts the host context to this type and
     * fails when it does not implement it.
     */
    public interface MainStreamFragmentListener {
        void onCreateFirstGroupButtonClick();
        void onCreateFirstPostButtonClick(int postType);
    }

    /**
     * Wraps the parent's mAdapter and is what getAdapter returns, so the list shows stream items
     * with ads at positions chosen by the ad server.
     */
    private ANListAdapter mAdsAdapter;
    /**
     * Post type passed to every stream request and Realm query; it also selects the prompt text in
     * setCreateFirstPostView.
     */
    private int mMessageTypeFilter;
    /**
     * The empty-state views are looked up only for teachers in setupNoDataView and stay null for
     * students.
     */
    private TextView mEmptyStateHeadingTextView;
    private TextView mEmptyStateMessageTextView;
    private Button mEmptyStateButton;

    private MainStreamFragmentListener mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored filter takes priority over the default, so the stream reopens on the type
        // that was last chosen.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_FILTER_TYPE)) {
            mMessageTypeFilter = savedInstanceState.getInt(KEY_FILTER_TYPE);
        } else {
            mMessageTypeFilter = 4;
        }

        // Creates mAdsAdapter here because getAdapter returns it and yields null until this has
        // run.
        initAdsNative();
    }

    @Override
    public void onDestroyView() {
        // Releases the ad adapter before the parent tears down the view.
        if (mAdsAdapter != null) {
            mAdsAdapter.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the contract check; a host without the interface gets a
            // ClassCastException naming that host.
            mCallback = (MainStreamFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MainStreamFragmentListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_FILTER_TYPE, mMessageTypeFilter);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reloads only when the filter really changes, so picking the current type again triggers no
     * refresh.
     */
    public void updatePostTypeFilter(int type) {
        if (mMessageTypeFilter != type) {
            mMessageTypeFilter = type;
            refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        // The teacher layout must contain the empty-state heading, message and button ids that
        // setupNoDataView looks up.
        return (Session.getCurrentUserType() == User.TYPE_STUDENT) ? R.layout.main_stream_student_fragment : R.layout.main_stream_teacher_fragment;
    }

    @Override
    protected void setupNoDataView(View layout) {
        // Students keep the parent's no-data view; for teachers the three views are kept so the
        // group and post prompts can fill them later.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            super.setupNoDataView(layout);
        } else {
            mEmptyStateHeadingTextView = (TextView) layout.findViewById(R.id.textview_empty_state_heading);
            mEmptyStateMessageTextView = (TextView) layout.findViewById(R.id.textview_empty_state_message);
            mEmptyStateButton = (Button) layout.findViewById(R.id.button_empty_state);
        }
    }

    @Override
    protected void showNoDataView() {
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            super.showNoDataView();
        } else {
            // For teachers an empty stream does not show the empty view at once; downloadGroups
            // shows loading and then fills in the right prompt.
            downloadGroups();
        }
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, int page) {
        // The initial and the follow-up requests are built the same way, so only the page number
        // and the filter shape the request.
        return new GetStreamItemsRequest(callback, page, mMessageTypeFilter);
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, int page) {
        return new GetStreamItemsRequest(callback, page, mMessageTypeFilter);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdsAdapter;
    }

    @Override
    protected void initFloatingActionMenu(View layout) {
        mNewNoteFloatingActionButton = (FloatingActionButton) layout.findViewById(R.id.fab_new_note);
        mNewAssignmentFloatingActionButton = (FloatingActionButton) layout.findViewById(R.id.fab_new_assignment);
        mNewPollFloatingActionButton = (FloatingActionButton) layout.findViewById(R.id.fab_new_poll);
        mNewSnapshotFloatingActionButton = (FloatingActionButton) layout.findViewById(R.id.fab_new_snapshot);

        // The student branch leaves the menu with no sub-buttons, so tapping the menu button
        // itself opens the new post screen.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            // Students can only note post, so just make the fab single purpose
            mFloatingActionMenu.removeAllMenuButtons();

            mFloatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchNewPostActivity(4);
                }

            });
        } else {
            mNewNoteFloatingActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each handler closes the menu first so it is not left open behind the screen
                    // that opens next.
                    mFloatingActionMenu.close(true);
                    launchNewPostActivity(4);
                    MixpanelManager.track("home", "note", "tab-select", null);
                }

            });

            mNewAssignmentFloatingActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);
                    launchNewPostActivity(1);
                    MixpanelManager.track("home", "assignment", "tab-select", null);
                }

            });

            mNewPollFloatingActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);
                    launchNewPostActivity(6);
                    MixpanelManager.track("home", "poll", "tab-select", null);
                }

            });

            // The snapshot button is either given a listener or taken out of the menu, so it never
            // appears without one.
            if (canCreateSnapshotPost()) {
                mNewSnapshotFloatingActionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mFloatingActionMenu.close(true);
                        launchSnapshotMakerDialogActivity(0L, null, null);
                        MixpanelManager.track("home", "snapshot", "tab-select", null);
                    }

                });
            } else {
                mFloatingActionMenu.removeMenuButton(mNewSnapshotFloatingActionButton);
            }
        }
    }

    @Override
    protected void downloadInitialData() {
        // Reads the first page from Realm for the current user and filter before touching the
        // network.
        EdmodoRealmStore.loadStreamItems(
                new NetworkCallback<List<StreamItem>>() {

                    @Override
                    public void onSuccess(List<StreamItem> items) {
                        // Cached items are shown immediately when present, and the network load
                        // still runs in both cases so fresher data follows.
                        if (!items.isEmpty()) {
                            // If there are items downloaded from realm, display them.
                            MainStreamFragment.super.onInitialDataDownloaded(items);
                        }

                        // Call the super with the same parameters as if the request to realm had just failed/returned no data.
                        MainStreamFragment.super.downloadInitialData();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Something unexpected happened while downloading from realm. Just do the normal.
                        MainStreamFragment.super.downloadInitialData();
                    }

                }, Session.getCurrentUserId(), 1, mMessageTypeFilter);
    }

    @Override
    protected void downloadMoreData() {
        // Unlike the initial load, later pages go to the network only when Realm returns an empty
        // page for getCurrentPage.
        EdmodoRealmStore.loadStreamItems(
                new NetworkCallback<List<StreamItem>>() {

                    @Override
                    public void onSuccess(List<StreamItem> items) {
                        // A non-empty Realm page is treated as the whole page, and no network
                        // request is made for it.
                        if (!items.isEmpty()) {
                            // Realm had data. Load it.
                            MainStreamFragment.super.onMoreDataDownloaded(items);
                        } else {
                            // No data from realm. Just download from the network.
                            MainStreamFragment.super.downloadMoreData();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Errors while reading from realm are ignored.
                    }

                }, Session.getCurrentUserId(), getCurrentPage(), mMessageTypeFilter);
    }

    @Override
    protected void launchNewPostActivity(int defaultPostType) {
        // Starts with an empty list of preselected ids.
        Intent intent = NewPostActivity.createIntent(getActivity(), defaultPostType, new ArrayList<com.edmodo.androidlibrary.datastructure.Community>());
        ActivityUtil.startActivityForResult(getActivity(), intent, Code.STREAM_NEW_POST);
    }

    /**
     * Setup the AdsNative ListAdapter with the AdsNative configured view binder.
     */
    private void initAdsNative() {
        // Ad slots come from server-side positioning rather than fixed list indexes.
        ANAdPositions.ServerPositions adPositions = ANAdPositions.serverPositioning();

        mAdsAdapter = new ANListAdapter(getActivity(), mAdapter, "YOUR_ADSNATIVE_PLACEMENT_ID", adPositions);

        ANAdViewBinder viewBinder = new ANAdViewBinder.Builder(R.layout.adsnative_ad_list_item)
                .bindAssetsWithDefaultKeys(getActivity())
                .bindAdChoices(R.id.an_ad_choices)
                .build();

        mAdsAdapter.registerViewBinder(viewBinder);

        // Check if the user's account is at least 14 days old, retrieve ads if so..
        boolean isAccountAgeVerified = false;
        String accountCreatedAt = Session.getCurrentUserCreatedAt();
        if (!TextUtils.isEmpty(accountCreatedAt)) {
            Date createdAtDate = DateUtil.getDateFromUTCString(accountCreatedAt);
            int daysOld = DateUtil.daysBetween(createdAtDate, new Date());
            if (daysOld >= 14) {
                isAccountAgeVerified = true;
            }
        }

        /**
         * A/B test for ads in the main stream.
         */
        if (isAccountAgeVerified && Session.getCurrentUserType() == User.TYPE_TEACHER) {
            new GetABTestRequest("ads_native", new NetworkCallback<ABTest>() {
                @Override
                public void onSuccess(ABTest response) {
                    // A null response or any group other than "show" leaves the adapter with
                    // stream items only.
                    if (response != null && response.getGroup().equals("show")) {
                        // Determine the parameters used for targeting Ads.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("&ck_audience_type=teacher");
                        stringBuilder.append("&ck_languages=");
                        stringBuilder.append(Locale.getDefault().getLanguage());

                        List<String> grades = Grade.getGradeNames(Session.getCurrentUserStartLevel(), Session.getCurrentUserEndLevel());
                        // The grades part and the subjects part are each left out entirely when
                        // their list is null or empty, and their names are joined with commas
                        // without spaces.
                        if (grades != null && grades.size() > 0) {
                            stringBuilder.append("&ck_grades=");
                            stringBuilder.append(grades.get(0));
                            for (int i = 1; i < grades.size(); i++) {
                                stringBuilder.append(",");
                                stringBuilder.append(grades.get(i));
                            }
                        }

                        List<String> subjects = Session.getCurrentUserSubjects();
                        if (subjects != null && subjects.size() > 0) {
                            stringBuilder.append("&ck_subjects=");
                            stringBuilder.append(subjects.get(0));
                            for (int i = 1; i < subjects.size(); i++) {
                                stringBuilder.append(",");
                                stringBuilder.append(subjects.get(i));
                            }
                        }

                        // At this point we have the ck parameter string. Insert it in the following format in a List.
                        List<String> keywordParameter = new ArrayList<>();
                        keywordParameter.add(stringBuilder.toString());
                        ANRequestParameters target = new ANRequestParameters.Builder()
                                .keywords(keywordParameter)
                                .build();

                        mAdsAdapter.loadAds(target);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Error getting AB test for ads.", error);
                }
            }).addToQueue();
        }
    }

    /**
     * Shows the loading view, then asks for the user's groups to decide which empty-state prompt
     * to show.
     */
    private void downloadGroups() {
        showLoadingView();

        NetworkCallback<List<Group>> callback = new NetworkCallback<List<Group>>() {

            @Override
            public void onSuccess(List<Group> data) {
                // The response can arrive after the fragment has been detached, when getString and
                // the view state manager can no longer be used.
                if (!isAdded()) {
                    return;
                }

                // With no groups the prompt asks the user to create a group; with any groups it
                // asks for a first post of the filtered type.
                if (data.isEmpty()) {
                    setCreateFirstGroupView();
                } else {
                    setCreateFirstPostView();
                }

                // The no-data view is shown only after its texts and button listener have been
                // set.
                getViewStateManager().show(R.id.no_data_view);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(getClass(), "Unable to download groups.", error);
                showErrorView();
            }

        };

        new GetGroupsRequest(callback).addToQueue();
    }

    /**
     * Fills the teacher empty state with the group prompt; the button hands off to the host
     * through mCallback.
     */
    private void setCreateFirstGroupView() {
        mEmptyStateHeadingTextView.setText(R.string.empty_state_group_heading);
        mEmptyStateMessageTextView.setText(R.string.empty_state_group_message);
        mEmptyStateButton.setText(R.string.create_first_group);
        mEmptyStateButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mCallback.onCreateFirstGroupButtonClick();
                    }

                });
    }

    /**
     * Maps the filter to the post type sent to the host and to a label for the texts; a filter
     * other than these four cases throws IllegalArgumentException.
     */
    private void setCreateFirstPostView() {
        int listenerPostType;
        String postTypeString;
        switch (mMessageTypeFilter) {
            case ApiTypes.NOTE:
                // Unlike the other cases, the note case passes the fixed value 4 rather than the
                // filter value.
                listenerPostType = 4;
                postTypeString = getString(R.string.post_type_note);
                break;

            case ApiTypes.ASSIGNMENT:
                listenerPostType = mMessageTypeFilter;
                postTypeString = getString(R.string.post_type_assignment);
                break;

            case ApiTypes.POLL:
                listenerPostType = mMessageTypeFilter;
                postTypeString = getString(R.string.post_type_poll);
                break;

            case ApiTypes.QUIZ:
                listenerPostType = mMessageTypeFilter;
                postTypeString = getString(R.string.post_type_quiz);
                break;

            default:
                throw new IllegalArgumentException("Invalid filter type.");
        }

        // The same formatted heading is reused as the button label.
        String heading = getString(R.string.empty_state_post_heading, postTypeString);
        mEmptyStateHeadingTextView.setText(heading);

        String message = getString(R.string.empty_state_post_message, postTypeString);
        mEmptyStateMessageTextView.setText(message);

        mEmptyStateButton.setText(heading);
        mEmptyStateButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mCallback.onCreateFirstPostButtonClick(listenerPostType);
                    }

                });
    }

}

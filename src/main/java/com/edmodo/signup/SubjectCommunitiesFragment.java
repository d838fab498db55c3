/*
 * Final signup page: shows a grid of subject communities fetched from the server, keeping only
 * those whose user status is 2. Tapping a cell toggles its selection. Back or Done sends one
 * follow request per selected community, logs how many were selected, and clears the list. Done
 * also ends the timed SIGNUP event and posts SubjectCommunitiesFollowedEvent. A ViewAnimator
 * switches between the loading, grid, error and empty children, and the loaded list survives
 * recreation through the saved-state bundle.
 */
package com.edmodo.signup;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryEventParam;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.communities.SubjectCommunity;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.SubjectCommunitiesRequest;
import com.edmodo.network.put.FollowSubjectCommunityRequest;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of subject communities to choose from and follows the selected ones.
 *
 * Post event:
 * {@link SubjectCommunitiesFragment.SubjectCommunitiesFollowedEvent}
 */

public class SubjectCommunitiesFragment extends BaseFragment {
    private final static Class CLASS = SubjectCommunitiesFragment.class;
    private static final String EXTRA_SUBJECT_COMMUNITIES = "subject_communities";

    /**
     * Passed as both arguments of the page_number string, so this screen reads as page 4 of 4.
     */
    private static final int CURRENT_PAGE = 4;

    private ViewAnimator mViewAnimator;
    private GridView mGridView;
    private SubjectCommunityAdapter mAdapter;

    /**
     * Null means the list is not loaded yet or has already been submitted; onResume fetches when
     * it is null, and addSubjectCommunities sets it back to null.
     */
    private ArrayList<SubjectCommunity> mSubjectCommunities;

    public static class SubjectCommunitiesFollowedEvent {}

    /**
     * Each ordinal is used as a child index in the ViewAnimator (LOADING_INDICATOR 0 through
     * NO_DATA 3), so this order must match the order of the children in the layout.
     */
    private enum AnimatorViewsMain {
        LOADING_INDICATOR,
        MAIN_LAYOUT,
        NETWORK_ERROR,
        NO_DATA,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nux_gridview_layout, container, false);
        getActivity().setTitle(R.string.follow_community_title);

        mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
        mGridView = (GridView) view.findViewById(R.id.grid_view);

        Button retryButton = (Button) view.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the full fetch again, including the switch to the loading indicator.
                initSubjectCommunities();
            }
        });

        TextView textViewNoData = (TextView) view.findViewById(R.id.text_view_no_data);
        textViewNoData.setText(R.string.no_subject_community);

        Button back = (Button) view.findViewById(R.id.button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back also submits the current selections before leaving, so choices made here
                // are not lost.
                addSubjectCommunities();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        TextView pageNumber = (TextView) view.findViewById(R.id.page_number);
        pageNumber.setText(getString(R.string.page_number,CURRENT_PAGE, CURRENT_PAGE));

        Button next = (Button) view.findViewById(R.id.button_next);
        next.setText(R.string.done_to);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneClicked();
            }
        });

        // After recreation, the saved list is shown right away with no fetch; if nothing was
        // saved, the field stays null and onResume fetches.
        if (savedInstanceState != null) {
            mSubjectCommunities = savedInstanceState.getParcelableArrayList(EXTRA_SUBJECT_COMMUNITIES);
            if (mSubjectCommunities != null) {
                initGridView();
                switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide virtual keyboard
        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());

        // Fetches only when no list is held, so resuming after a restore or a finished load does
        // not fetch again.
        if (mSubjectCommunities == null) {
            initSubjectCommunities();
        }
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved after submission, because addSubjectCommunities has already set the
        // list to null.
        if (mSubjectCommunities != null) {
            outState.putParcelableArrayList(EXTRA_SUBJECT_COMMUNITIES, mSubjectCommunities);
        }
    }

    /**
     * Loads and shows the list of subject communities.
     */
    private void initSubjectCommunities() {
        // The loading indicator is shown first; the callback later replaces it with the grid, the
        // empty view or the error view.
        switchAnimatorView(AnimatorViewsMain.LOADING_INDICATOR);

        NetworkCallback<List<SubjectCommunity>> callback
                = new NetworkCallback<List<SubjectCommunity>>() {

            @Override
            public void onSuccess(List<SubjectCommunity> subjectCommunities) {
                // A null result changes nothing, so the loading indicator stays on screen.
                if (subjectCommunities != null) {
                    // Each successful load builds a new list, which drops earlier selections; for
                    // example, statuses 2, 1, 2, 0, 2 leave three communities.
                    mSubjectCommunities = new ArrayList<SubjectCommunity>();
                    // Keep only the communities with user status 2
                    for (SubjectCommunity subjectCommunity : subjectCommunities) {
                        if (subjectCommunity.getUserStatus() == 2) {
                            mSubjectCommunities.add(subjectCommunity);
                        }
                    }
                    // When everything is filtered out, the field still holds an empty list, not
                    // null, so onResume does not fetch again and the empty list is saved.
                    if (mSubjectCommunities.isEmpty()) {
                        switchAnimatorView(AnimatorViewsMain.NO_DATA);
                    } else {
                        initGridView();
                        switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(CLASS, "Unable to download subject communities.",
                        error);
                switchAnimatorView(AnimatorViewsMain.NETWORK_ERROR);
            }

        };

        new SubjectCommunitiesRequest(callback).addToQueue(this);
    }

    private void addSubjectCommunities() {
        if (mSubjectCommunities != null) {
            // The session id is narrowed from long to int for the request constructor.
            int userId = (int) Session.getCurrentUserId();
            int subjectCommunitySelectedCount = 0;

            // Each follow is a separate request; the loop neither waits for nor checks any result.
            for (SubjectCommunity subjectCommunity : mSubjectCommunities) {
                if (subjectCommunity.isSelected()) {
                    subjectCommunitySelectedCount++;

                    FollowSubjectCommunityRequest followSubjectCommunityRequest =
                            new FollowSubjectCommunityRequest(userId,
                            subjectCommunity.getId());

                    followSubjectCommunityRequest.addToQueue();
                }
            }

            // Log Flurry event: number of subject communities followed
            FlurryManager.logEvent(FlurryEvent.NUX_COMMUNITIES_FOLLOWED,
                    FlurryEventParam.NUX_COMMUNITIES_FOLLOWED_COUNT,
                    subjectCommunitySelectedCount);

            // Clearing the list makes a second call send nothing; it also makes onResume fetch
            // again if the fragment is shown once more.
            mSubjectCommunities = null;
        }
    }

    /**
     * Display the grid of available subject communities.
     */
    private void initGridView() {
        // The adapter wraps the same list object, so toggling an item changes the objects that
        // addSubjectCommunities reads and onSaveInstanceState stores.
        mAdapter = new SubjectCommunityAdapter(mSubjectCommunities);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubjectCommunity subjectCommunity = (SubjectCommunity) parent.getItemAtPosition(position);
                // The tap flips the model's flag; notifyDataSetChanged rebinds the cells, so
                // SquareGridItemView.setSelected recolors the tapped cell.
                subjectCommunity.setSelected(!subjectCommunity.isSelected());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onDoneClicked() {
        // Send the selected subject communities to server.
        addSubjectCommunities();
        // Follow requests are queued before the timed signup event ends, and the completion event
        // is posted last.
        FlurryManager.endTimedEvent(FlurryEvent.SIGNUP);
        
        // Notify listeners that the subject communities have been followed.
        EventBus.post(new SubjectCommunitiesFollowedEvent());
    }

    /**
     * Show different Views.
     *
     * @param animatorView The View(s) to be displayed
     */
    private void switchAnimatorView(AnimatorViewsMain animatorView) {
        // Relies on the enum order matching the order of the animator's children.
        mViewAnimator.setDisplayedChild(animatorView.ordinal());

    }

    /**
     * Adapts a list of subject communities to be displayed in a {@link GridView}.
     */
    private static class SubjectCommunityAdapter
            extends ListAdapter<SubjectCommunity> {

        public SubjectCommunityAdapter(ArrayList<SubjectCommunity> subjectCommunities) {
            super();
            setList(subjectCommunities);
        }

        @Override
        protected View newView(ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The root of nux_grid_item must be a SquareGridItemView, because bindView casts to
            // that type.
            return inflater.inflate(R.layout.nux_grid_item, parent, false);
        }

        @Override
        protected void bindView(View view, int position) {
            SubjectCommunity subjectCommunity = getItem(position);
            SquareGridItemView squareGridItemView = (SquareGridItemView) view;

            squareGridItemView.setTitle(subjectCommunity.getSubjectCommunityName());
            squareGridItemView.setIcon(subjectCommunity.getAvatar());
            // Selection colors are applied on every bind, so each cell matches its item's current
            // flag.
            squareGridItemView.setSelected(subjectCommunity.isSelected());
        }
    }

}

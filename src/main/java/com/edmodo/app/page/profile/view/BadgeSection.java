/*
 * Loads the awarded badges of the profile's user and shows them in a grid, switching among
 * loading, error and normal views through a ViewStateManager. Subclasses supply the view ids and
 * the badge type. onCreateView must be called with the root view: it wires the retry button and
 * the grid, then starts the first download. The user id is taken from the parent fragment
 * according to its type. A successful response passes the header total and the badge list to the
 * grid adapter, which decides whether a "more" cell appears.
 */
package com.edmodo.app.page.profile.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.AwardedBadgesRequest;
import com.edmodo.app.page.profile.BadgeListActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;

import java.util.List;
import java.util.Map;

/**
 * Class for the Badges Profile Section.
 */
public abstract class BadgeSection {

    /**
     * Looked up inside the view state manager container, not across the whole root view.
     */
    private static final int ID_RETRY_BUTTON = R.id.button_retry;

    /**
     * Made visible only when a download succeeds.
     */
    private LinearLayout mBadgesProfileSection;

    private ViewStateManager mViewStateManager;
    private BadgeSectionAdapter mAdapter;
    private Fragment mParentFragment;

    private final int mViewStateManagerId;
    private final int mLoadingViewId;
    private final int mErrorViewId;
    private final int mNormalViewId;
    private final int mGridViewId;
    private final int mEmptyMessageViewId;

    /**
     * Constructor.
     *
     * @param parentFragment Parent fragment.
     * @param viewStateManagerId View state manager ID.
     * @param loadingViewId Loading view ID.
     * @param errorViewId Error view ID.
     * @param normalViewId Normal view ID.
     * @param gridViewId Grid view ID.
     * @param emptyMessageViewId Empty message view ID.
     */
    public BadgeSection(
        Fragment parentFragment,
        int viewStateManagerId,
        int loadingViewId,
        int errorViewId,
        int normalViewId,
        int gridViewId,
        int emptyMessageViewId
    ) {
        // Created here once, so the same adapter holds the items across downloads.
        mAdapter = new BadgeSectionAdapter();
        mParentFragment = parentFragment;
        mViewStateManagerId = viewStateManagerId;
        mLoadingViewId = loadingViewId;
        mErrorViewId = errorViewId;
        mNormalViewId = normalViewId;
        mGridViewId = gridViewId;
        mEmptyMessageViewId = emptyMessageViewId;
    }

    public void onCreateView(View rootView) {
        // Must exist before downloadBadges runs, because downloadBadges calls show on it first.
        mViewStateManager = new ViewStateManager(rootView, mLoadingViewId, mErrorViewId,
                mNormalViewId);

        ((Button) rootView.findViewById(mViewStateManagerId).findViewById(ID_RETRY_BUTTON))
                .setOnClickListener(v -> downloadBadges());

        // The empty view appears while the adapter has no items, for example after a successful
        // download that returns an empty list.
        GridView gridView = rootView.findViewById(mGridViewId);
        gridView.setAdapter(mAdapter);
        gridView.setEmptyView(rootView.findViewById(mEmptyMessageViewId));

        mBadgesProfileSection = rootView.findViewById(R.id.profile_section_badges);

        // The clicked position is ignored; any cell, including the "more" cell, opens the full
        // list for this user and badge type.
        gridView.setOnItemClickListener(
            (adapterView, view, position, id) -> {
                Intent intent = BadgeListActivity.createIntent(getUserId(), getBadgeType());
                ActivityUtil.startActivity(mParentFragment.getActivity(), intent);
            }
        );

        // Runs last, so the state manager, the grid and the section container are all set before a
        // callback can use them.
        downloadBadges();
    }

    protected long getUserId() {
        // Stays 0 when the parent is neither a teacher nor a student profile fragment, and
        // getLongIdOrZero gives 0 for a profile without an id.
        long userId = 0;
        if (mParentFragment instanceof TeacherProfileFragment) {
            userId = IdentifiableKt.getLongIdOrZero(((TeacherProfileFragment) mParentFragment).getProfile());
        } else if (mParentFragment instanceof StudentProfileFragment) {
            userId = IdentifiableKt.getLongIdOrZero(((StudentProfileFragment) mParentFragment).getUser());
        }
        return userId;
    }

    /**
     * Passed both to the download request and to the badge list intent.
     */
    abstract protected int getBadgeType();

    /**
     * Called from onCreateView and from the retry button; each call sends a new request.
     */
    private void downloadBadges() {
        // Show loading view.
        mViewStateManager.show(mLoadingViewId);

        // Download awarded badges data.
        NetworkCallbackWithHeaders<List<Badge>> callback =
            new NetworkCallbackWithHeaders<List<Badge>>() {
                @Override
                public void onSuccess(List<Badge> badges, Map<String, String> headers) {
                    mBadgesProfileSection.setVisibility(View.VISIBLE);

                    mViewStateManager.show(mNormalViewId);
                    // The header total can exceed the number of badges returned, and the adapter
                    // uses it for the "more" cell.
                    mAdapter.setItems(NetworkUtil.getTotalCountFromHeaders(headers), badges);
                }

                @Override
                public void onError(NetworkError error) {
                    // Items from an earlier success stay in the adapter; only the visible state
                    // changes.
                    mViewStateManager.show(mErrorViewId);
                    LogUtil.e(error, () -> "Unable to get badges data.");
                }
            };

        AwardedBadgesRequest request = new AwardedBadgesRequest(getUserId(), getBadgeType(),
                callback);
        request.addToQueue();
    }
}

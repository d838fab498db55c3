/*
 * Abstract profile section that shows a user's awarded badges in a grid, switching between
 * loading, error and normal states. The constructor records the host fragment and the view ids.
 * onCreateView must run before any download, because it creates the ViewStateManager, wires the
 * retry button and the grid, and finds the section container that a successful response makes
 * visible. Subclasses supply the badge type, and the user id comes from the host fragment's
 * profile or user. Tapping a grid cell opens BadgeListActivity with the full list for that user
 * and type.
 */
package com.edmodo.profile;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.AwardedBadgesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.seltadex.edmodo.R;

import java.util.List;
import java.util.Map;

public abstract class BadgeSection {

	private BadgeSectionAdapter mAdapter = new BadgeSectionAdapter();
	
	private static final int ID_RETRY_BUTTON = R.id.button_error_retry;

	protected abstract int getBadgeType();

	private Fragment mParentFragment;
	private ViewStateManager mViewStateManager;

	private final int mViewStateManagerId;
	private final int mLoadingViewId;
	private final int mErrorViewId;
	private final int mNormalViewId;
	private final int mGridViewId;
	private final int mEmptyMessageViewId;

	private LinearLayout mBadgesProfileSection;

	public BadgeSection(
			Fragment fragment,
			int viewStateManagerId,
			int loadingViewId,
			int errorViewId,
			int normalViewId,
			int gridViewId,
			int emptyMessageViewId) {
		mParentFragment = fragment;

		mViewStateManagerId = viewStateManagerId;
		mLoadingViewId = loadingViewId;
		mErrorViewId = errorViewId;
		mNormalViewId = normalViewId;
		mGridViewId = gridViewId;
		mEmptyMessageViewId = emptyMessageViewId;
	}

	public void onCreateView(View view) {

		mViewStateManager =
				new ViewStateManager(
						view,
						mLoadingViewId,
						mErrorViewId,
						mNormalViewId);

		FrameLayout frameLayout = (FrameLayout) view.findViewById(mViewStateManagerId);

		// The retry button is searched for only inside the state container, so the error view
		// holding button_error_retry must be placed within that container.
		final Button retryButton = (Button) frameLayout.findViewById(ID_RETRY_BUTTON);

		retryButton.setOnClickListener(v -> downloadBadges());

		GridView gridView = (GridView) view.findViewById(mGridViewId);
		gridView.setAdapter(mAdapter);
		gridView.setEmptyView(view.findViewById(mEmptyMessageViewId));

		mBadgesProfileSection = (LinearLayout) view.findViewById(R.id.profile_section_badges);
		// The clicked position is ignored, so every cell opens the same list.
		gridView.setOnItemClickListener((parent, v, position, id) -> {
			final Intent intent = BadgeListActivity.createIntent(mParentFragment.getActivity(), getUserId(), getBadgeType());
			ActivityUtil.startActivity(mParentFragment.getActivity(), intent);
		});

		downloadBadges();
	}

	/**
	 * Only teacher and student profile hosts yield an id. Any other host gets 0.
	 */
	protected long getUserId() {
		if (mParentFragment instanceof TeacherProfileFragment) {
			return IdentifiableKt.getLongIdOrZero(((TeacherProfileFragment) mParentFragment).getProfile());
		} else if (mParentFragment instanceof StudentProfileFragment) {
			return IdentifiableKt.getLongIdOrZero(((StudentProfileFragment) mParentFragment).getUser());
		}
		return 0;
	}

	private void downloadBadges() {
		// Every call, including each retry, shows the loading state first and then sends a new
		// request. The callback afterwards switches the view to normal or error.
		mViewStateManager.show(mLoadingViewId);

		NetworkCallbackWithHeaders<List<Badge>> callback =
				new NetworkCallbackWithHeaders<List<Badge>>() {

					@Override
					public void onSuccess(List<Badge> data, Map<String, String> headers) {
						mBadgesProfileSection.setVisibility(View.VISIBLE);
						mViewStateManager.show(mNormalViewId);
						// The total badge count is read from the response headers and passed to
						// the adapter together with the returned items.
						mAdapter.setItems(NetworkUtil.getTotalCountFromHeaders(headers), data);
					}

					@Override
					public void onError(NetworkError error) {
						mViewStateManager.show(mErrorViewId);
						LogUtil.e(error, () -> "Unable to get badges data.");
					}
				};

		// Uses the three-argument constructor, which takes no page size or start id.
		final AwardedBadgesRequest request = new AwardedBadgesRequest(getUserId(), getBadgeType(), callback);
		request.addToQueue();
	}
}

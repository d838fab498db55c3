/*
 * Paged list of the badges awarded to one user, filtered by badge type. newInstance stores the
 * awardee id and type in the arguments, and onCreate copies them into fields. PagedRequestFragment
 * then calls getInitialNetworkRequest and getMoreNetworkRequest and passes the results to
 * onInitialDataDownloaded or onSavedDataRestored, which fill the adapter. onResume sets the
 * activity title from the badge type. After fresh data arrives, a banner ad may be requested and
 * is handed to the adapter only once it loads.
 */
package com.edmodo.profile;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.AwardedBadgesRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class BadgeListFragment extends PagedRequestFragment<Badge, BadgeListAdapter> {

	public static BadgeListFragment newInstance(long awardeeId, int badgeType) {
		BadgeListFragment fragment = new BadgeListFragment();

		Bundle args = new Bundle();
		args.putLong("user_id", awardeeId);
		args.putInt("type", badgeType);
		fragment.setArguments(args);

		return fragment;
	}

	private long mAwardeeId;
	private int mBadgeType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// Without arguments, both fields stay 0, and those zeros are then sent in every badge
		// request.
		if (getArguments() != null) {
			mAwardeeId = getArguments().getLong("user_id");
			mBadgeType = getArguments().getInt("type");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		@StringRes int titleStringResId;
		// District and system types each get their own title. Any other value, including the user
		// owner type, falls back to the generic badges title.
		switch (mBadgeType) {
			case Badge.OWNER_TYPE_DISTRICT:
				titleStringResId = R.string.district_awarded_badges;
				break;
			case Badge.OWNER_TYPE_SYSTEM:
				titleStringResId = R.string.edmodo_awarded_badges;
				break;
			default:
				titleStringResId = R.string.badges;
				break;
		}

		// getActivity returns null while the fragment is detached, and in that case the title is
		// not set.
		if (getActivity() != null) {
			getActivity().setTitle(titleStringResId);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_fragment_with_viewstates;
	}

	@Override
	protected String getNoDataString() {
		return getString(R.string.no_badges_earned_yet);
	}

	@Override
	protected EdmodoRequest<List<Badge>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Badge>> callback, int itemsPerPage) {
		return new AwardedBadgesRequest(mAwardeeId, mBadgeType, itemsPerPage, callback);
	}

	@Override
	protected EdmodoRequest<List<Badge>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Badge>> callback, int nextStartId) {
		// Later pages keep the same awardee and type and pass the start id supplied by the base
		// class in place of the page size.
		return new AwardedBadgesRequest(mAwardeeId, mBadgeType, nextStartId, callback);
	}

	@Override
	protected BadgeListAdapter getAdapter() {
		return new BadgeListAdapter(this);
	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		return new EdmodoDividerItemDecoration(getContext(), 1);
	}

	@Override
	protected void onInitialDataDownloaded(List<Badge> badges) {
		mAdapter.setList(badges);
		// The ad is requested only for freshly downloaded data. A restored list gets no banner
		// from this path.
		loadAd();
	}

	@Override
	protected void onSavedDataRestored(List<Badge> badges) {
		mAdapter.setList(badges);
	}

	private void loadAd() {

		// Skip ad loading if missing any required param
		if (getContext() == null || Check.isNullOrEmpty(Session.getBadgesTopAdUnitId())) {
			return;
		}

		// Create the ad view
		final PublisherAdView publisherAdView = new PublisherAdView(getContext());
		publisherAdView.setAdSizes(AdSize.BANNER);
		// On the dev server a fixed test unit path replaces the session id. The check above still
		// requires a session id in that case.
		publisherAdView.setAdUnitId(AppSettings.useDevServer()
				? "/YOUR_NETWORK_CODE/test-android-badges-top" : Session.getBadgesTopAdUnitId());

		// Create the ad build with targeting params
		final PublisherAdRequest.Builder builder = AdsUtil.getBuilder();

		// Set ad event listener
		publisherAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The banner reaches the adapter only after a successful load. On failure, only
				// AdListener's default handling runs and no banner is added.
				mAdapter.setBannerAdView(publisherAdView);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		// Load the ad
		publisherAdView.loadAd(builder.build());
	}
}

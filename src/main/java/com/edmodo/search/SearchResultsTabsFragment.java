/*
 * Shows search results for one query as five swipeable tabs, with a candidate window of saved
 * keywords above them. onCreate reads the query, builds a presenter, gives it the per-tab search
 * and filter parameters and starts a search across everything. The presenter supplies the tab
 * count and titles. The loading, normal and error state methods belong to the control interface
 * that this fragment hands to the presenter, and each one is passed on to every page fragment.
 * Page fragments are created lazily and cached by position in a map that the adapter and these
 * state methods share. Keyword history is read from and written back to shared preferences as a
 * JSON object through Rx observables handed to the candidate window.
 */
package com.edmodo.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.stream.SearchFilter;
import com.edmodo.androidlibrary.stream.SearchUrlParam;
import com.edmodo.library.ui.search.CandidateWindow;
import com.edmodo.library.ui.search.ICandidateDataProvider;
import com.seltadex.edmodo.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Page positions 0 to 4 are tied together in three places: the order of tabs in initSearchParams,
 * getItem's choice of fragment, and getPageByIndex. A change to one has to be matched in the
 * others.
 */
public class SearchResultsTabsFragment extends SwipeableTabsFragment implements IFragmentControl {
    protected SearchResultPresenter mPresenter;
    private CandidateWindow mCandidateView;
    private TextView mTvTotal;
    /**
     * Cache of page fragments keyed by tab position. getItem fills it on first request, and
     * instantiateItem refreshes it when the fragment manager restores a page.
     */
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    /**
     * Query passed to newInstance; it stays null when the fragment has no arguments.
     */
    private String mQuery;
    /**
     * Called only when showCandidate actually changes the window's visibility; it may be null, and
     * every call site checks for that.
     */
    private CandidateStateChangeListener mListener;

    /**
     * The query travels in the arguments bundle under "query" so it survives fragment recreation;
     * onCreate reads it back from the same key.
     */
    public static SearchResultsTabsFragment newInstance(String query) {
        SearchResultsTabsFragment fragment = new SearchResultsTabsFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQuery = getArguments().getString("query");
        }
        mPresenter = new SearchResultPresenter(this);
        // The tab parameters are handed to the presenter before searchAll, so they are already in
        // place when the first search starts.
        initSearchParams();
        // A missing or empty query starts no search.
        if (mQuery != null && !mQuery.isEmpty()) {
            mPresenter.searchAll(mQuery);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With five tabs, a limit of four keeps every other page alive beside the current one, so
        // no page fragment is torn down while swiping.
        mPager.setOffscreenPageLimit(4);
        mCandidateView = (CandidateWindow) view.findViewById(R.id.cv_candidate);
        mTvTotal = (TextView) view.findViewById(R.id.tv_total_count);
        initCandidate();
    }

    private void initCandidate() {
        // A query that is already given means results are on screen, so the keyword window is
        // hidden; the listener hears onHide only if the window was visible before.
        if (mQuery != null && !mQuery.isEmpty()) {
            showCandidate(false);
        }

        // Choosing a past keyword resubmits it through the host activity; outside a
        // SearchableActivity a selection does nothing. The window is hidden with setVisibility
        // directly rather than through showCandidate, so the listener gets no onHide here.
        mCandidateView.setOnItemSelectedListener(holder -> {
            if (getActivity() instanceof SearchableActivity) {
                ((SearchableActivity) getActivity()).onQueryTextSubmit(
                        holder.getKeyword().toString());
                mCandidateView.setVisibility(View.GONE);
            }
        });

        mCandidateView.setDataProvider(new ICandidateDataProvider() {
            @Override
            public Observable<List<String>> getReadObservable() {
                return Observable.create(new ObservableOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<String>> emitter)
                            throws Exception {
                        // Runs on each subscription. With no context, or with no stored keywords,
                        // the observable completes without emitting, so the window gets no list at
                        // all rather than an empty one.
                        Context context = getContext();
                        if (context != null) {
                            SharedPreferences sp =
                                    context.getSharedPreferences("MainPreferences", Context.MODE_PRIVATE);
                            String keywordsJson = sp.getString("search_keyword", null);
                            if (keywordsJson != null && !keywordsJson.isEmpty()) {
                                // The stored value is an object such as
                                // {"keywords":["math","art"]}, which gives the list [math, art].
                                // Malformed JSON or a missing keywords key throws here, and
                                // Observable.create turns that into onError instead of completion.
                                JSONObject json = new JSONObject(keywordsJson);
                                JSONArray array = json.getJSONArray("keywords");
                                List<String> list = new ArrayList<>();
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(array.optString(i));
                                    }
                                }
                                emitter.onNext(list);
                            }
                        }
                        emitter.onComplete();
                    }
                });
            }

            @Override
            public Observable<Void> getWriteObservable(List<String> list) {
                return Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> emitter) {
                        try {
                            // Writes the list back in the same {"keywords":[...]} shape that the
                            // read observable parses, replacing any earlier value under
                            // search_keyword.
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < list.size(); i++) {
                                jsonArray.put(list.get(i));
                            }

                            jsonObject.put("keywords", jsonArray);
                            // Without a context nothing is saved, but the observable still
                            // completes.
                            if (getContext() != null) {
                                SharedPreferences preferences =
                                        getContext().getSharedPreferences("MainPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("search_keyword", jsonObject.toString());
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the subscriber does not wait on
                                // storage.
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            // A JSON failure is only printed; completion follows anyway, so a
                            // subscriber never sees an error from a write.
                            e.printStackTrace();
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        // The page fragments belong to this fragment's child fragment manager, so they are saved
        // and restored together with it.
        return new SearchResultTabAdapter(getChildFragmentManager(), 1,
                this) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the all-results page, and positions 1 to 4 get a single-result
                // page that is told its position. Each new fragment is cached, so later calls for
                // the same position return the same instance.
                Fragment fragment = mFragmentHashMap.get(position);
                if (fragment == null) {
                    if (position == 0) {
                        fragment = SearchAllResultFragment.newInstance();
                    } else {
                        fragment = SearchSingleResultFragment.newInstance(position);
                    }
                    mFragmentHashMap.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fragment restored by the fragment manager is cached so lookups reach the
                // visible page.
                Object item = super.instantiateItem(container, position);
                if (item instanceof Fragment) {
                    mFragmentHashMap.put(position, (Fragment) item);
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles and the page count come from the presenter rather than from the adapter
                // itself.
                return mPresenter.getPageTitle(position);
            }

            @Override
            public int getCount() {
                return mPresenter.getPageCount();
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    public void setCandidateStateChangeListener(CandidateStateChangeListener l) {
        mListener = l;
    }

    /**
     * Visibility is changed, and the listener called, only when the requested state differs from
     * the current one. For example, calling showCandidate(true) twice gives a single onShow.
     */
    public void showCandidate(boolean show) {
        int flag = show ? View.VISIBLE : View.GONE;
        if (flag != mCandidateView.getVisibility()) {
            mCandidateView.setVisibility(flag);
            if (show) {
                if (mListener != null) {
                    mListener.onShow();
                }
            } else {
                if (mListener != null) {
                    mListener.onHide();
                }
            }
        }
    }

    /**
     * Must be called after onViewCreated, which is where mCandidateView is assigned.
     */
    public void addKeyword(String keyword) {
        mCandidateView.addKeyword(keyword);
    }

    @Override
    public void selectPage(SearchPages page) {
        // Negative indexes are ignored, so they cause no tab switch.
        int pagePos = getPageIndex(page);
        if (pagePos >= 0) {
            switchTab(pagePos);
        }
    }

    @Override
    public SearchPages getPageByIndex(int index) {
        // Maps a tab position back to its page. Position 0 and any index outside 1 to 4 fall back
        // to all results, so 7 gives PAGE_ALL_RESULT.
        switch (index) {
            case 4:
                return SearchPages.PAGE_PAGE;
            case 3:
                return SearchPages.PAGE_PEOPLE;
            case 2:
                return SearchPages.PAGE_POST;
            case 1:
                return SearchPages.PAGE_RESOURCES;
        }
        return SearchPages.PAGE_ALL_RESULT;
    }

    @Override
    public int getPageIndex(SearchPages page) {
        // The enum's own value is used as the tab position, and selectPage switches to exactly
        // this index.
        return page.getValue();
    }

    @Override
    public int getFilterTitleRes(SearchPages page) {
        switch (page) {
            case PAGE_ALL_RESULT:
                return com.edmodo.androidlibrary.R.string.filter_type_all_results;
            case PAGE_RESOURCES:
                return com.edmodo.androidlibrary.R.string.filter_type_resources;
            case PAGE_POST:
                return com.edmodo.androidlibrary.R.string.filter_type_messages;
            case PAGE_PEOPLE:
                return com.edmodo.androidlibrary.R.string.filter_type_people;
            case PAGE_PAGE:
                return com.edmodo.androidlibrary.R.string.filter_type_page;
        }
        // 0 is returned for any page that has no case above.
        return 0;
    }

    @Override
    public void showFilter(View filterButton) {
        // Only single-result pages open a filter, so on the all-results tab this does nothing.
        // getItem creates the current fragment if it is not cached yet.
        Fragment fragment = ((SearchResultTabAdapter) mAdapter).getItem(mPager.getCurrentItem());
        if (fragment instanceof SearchSingleResultFragment) {
            ((SearchSingleResultFragment) fragment).showFilterActivity(filterButton);
        }
    }

    @Override
    public SearchResultPresenter getDataPresenter() {
        return mPresenter;
    }

    @Override
    public int getCurrentPage() {
        return mPager.getCurrentItem();
    }

    @Override
    public void showNormalView() {
        // Each position goes through getItem, which creates and caches any page fragment not made
        // yet, so every tab receives the state even before it is first shown.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = ((SearchResultTabAdapter) mAdapter).getItem(i);
            if (fragment instanceof SearchSingleResultFragment) {
                ((SearchSingleResultFragment) fragment).showNormalView();
            } else if (fragment instanceof SearchAllResultFragment) {
                ((SearchAllResultFragment) fragment).showNormalView();
            }
        }
    }

    @Override
    public void showLoadingView() {
        // Same pass over all positions as showNormalView, applying the loading state.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = ((SearchResultTabAdapter) mAdapter).getItem(i);
            if (fragment instanceof SearchSingleResultFragment) {
                ((SearchSingleResultFragment) fragment).showLoadingView();
            } else if (fragment instanceof SearchAllResultFragment) {
                ((SearchAllResultFragment) fragment).showLoadingView();
            }
        }
    }

    @Override
    public void showErrorView() {
        // Same pass over all positions as showNormalView, applying the error state.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = ((SearchResultTabAdapter) mAdapter).getItem(i);
            if (fragment instanceof SearchSingleResultFragment) {
                ((SearchSingleResultFragment) fragment).showErrorView();
            } else if (fragment instanceof SearchAllResultFragment) {
                ((SearchAllResultFragment) fragment).showErrorView();
            }
        }
    }

    public void updateTotalCount(int total) {
        // The presenter's current query and the total are reported through Matomo tracking first.
        // The label then shows a plural string chosen by total, so for example 1 and 5 can pick
        // different forms.
        TrackHelper.track(getTrackMe()).search(mPresenter.getQuery()).count(total).with(getTracker());
        mTvTotal.setText(BaseEdmodoContext.getQuantityString(
                com.edmodo.androidlibrary.R.plurals.search_total_count, total));
    }

    /**
     * Builds one SearchTabParam per tab, in tab order. Each one holds the tab title, the result
     * types sent to the search, a filter title and its filters. Filters with the same group label
     * form one group, and in every group the first entry carries no URL parameter, as with Anyone
     * and Anytime.
     */
    protected void initSearchParams() {
        Context context = getContext();
        // Without a context no parameters reach the presenter, and onCreate still goes on to call
        // searchAll when a query is present.
        if (context == null) {
            return;
        }

        List<SearchTabParam> paramList = new ArrayList<>();
        // The group labels are resolved once and reused, so every filter in a group carries the
        // same string.
        final String FILTER_GROUP_FILTER_BY =
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_group_filter_by);
        final String FILTER_GROUP_PAST_TIME =
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_group_filter_time_by);

        // Page 1 - All results
        paramList.add(new SearchTabParam(
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_all_results),
                "message,user,discover",
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_all_results),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anyone), null),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_students),
                        new SearchUrlParam("result_types", "message,user,discover")),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_teachers),
                        new SearchUrlParam("result_types", "message,user,discover"))
        ));

        // Page 2 - Resources
        paramList.add(new SearchTabParam(
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_resources),
                "discover",
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_resources),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anyone), null),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_students),
                        new SearchUrlParam("result_types", "discover")),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_teachers),
                        new SearchUrlParam("result_types", "discover"))
        ));

        // Page 3 - Posts
        paramList.add(new SearchTabParam(
                context.getString(R.string.posts),
                "note",
                context.getString(com.edmodo.androidlibrary.R.string.filter_title_post),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anyone), null),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_you),
                        new SearchUrlParam("creator_id", Session.getCurrentUserId())),
                new SearchFilter(FILTER_GROUP_PAST_TIME,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anytime), null),
                new SearchFilter(FILTER_GROUP_PAST_TIME,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_past_month),
                        new SearchUrlParam("date_created", "past_month")),
                new SearchFilter(FILTER_GROUP_PAST_TIME,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_past_year),
                        new SearchUrlParam("date_created", "past_year"))
                ));

        // Page 4 - People
        paramList.add(new SearchTabParam(
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_people),
                "user",
                context.getString(com.edmodo.androidlibrary.R.string.filter_title_people),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anyone), null),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_teachers),
                        new SearchUrlParam("result_types", "teacher")),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_students),
                        new SearchUrlParam("result_types", "student"))
                ));

        // Page 5 - Pages
        paramList.add(new SearchTabParam(
                context.getString(com.edmodo.androidlibrary.R.string.filter_type_page),
                "brand_page",
                context.getString(com.edmodo.androidlibrary.R.string.filter_title_pages),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_anyone), null),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_teachers),
                        new SearchUrlParam("result_types", "teacher")),
                new SearchFilter(FILTER_GROUP_FILTER_BY,
                        context.getString(com.edmodo.androidlibrary.R.string.filter_type_students),
                        new SearchUrlParam("result_types", "student"))
                ));

        // Five entries at positions 0 to 4, matching getItem and getPageByIndex.
        mPresenter.setSearchParams(paramList);
    }

    /**
     * Lets a host react when showCandidate shows or hides the keyword window.
     */
    public interface CandidateStateChangeListener {
        void onShow();

        void onHide();
    }
}

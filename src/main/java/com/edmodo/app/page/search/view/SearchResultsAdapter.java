/*
 * Shows people search results under a title header. When the total count is zero it adds a
 * no-result header and a footer that links to other search pages. A click on a result branches on
 * its runtime type: a user fetches the profile first, a group fetches the membership first, and
 * messages, resources and apps open directly. Every click is then sent to Mixpanel. setTotalCount
 * and setStyle change the title row, and connect requests post a PeopleFollowChanged event that
 * this adapter also receives. The constructor registers the adapter on the event bus, and release
 * unregisters it.
 */
package com.edmodo.app.page.search.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.search.AppSearchResult;
import com.edmodo.app.model.datastructure.search.GroupSearchResult;
import com.edmodo.app.model.datastructure.search.ResourceSearchResult;
import com.edmodo.app.model.datastructure.search.SearchResult;
import com.edmodo.app.model.datastructure.search.UserSearchResult;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetGroupMembershipRequest;
import com.edmodo.app.model.network.get.GetUserProfileRequest;
import com.edmodo.app.model.network.post.AddConnectionRequest;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.app.page.common.EdmodoWebViewActivity;
import com.edmodo.app.page.group.GroupAndClassHelperKt;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.page.search.data.SearchPageTitle;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.page.search.fragment.ISearchAdapter;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.app.track.TrackMixPanel;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The RecyclerView adapter used to display the search results.
 */
public class SearchResultsAdapter extends BaseRecyclerAdapter<SearchResult>
        implements SearchResultsItemViewHolder.SearchResultsItemViewHolderListener, ISearchAdapter {

    /**
     * View types for the extra rows. onCreateItemViewHolder maps TYPE_TITLE and the three types
     * after it to their holders, and any other type becomes a result row.
     */
    public static final int TYPE_ORG_RESOURCE_SWITCH = 2002;
    public static final int TYPE_TITLE = 2003;
    public static final int TYPE_FOOTER_VIEW_ALL = 2004;
    public static final int TYPE_NO_RESULT = 2005;
    public static final int TYPE_VIEW_OTHER_RESULT = 2006;

    private static final int ITEM_LAYOUT_ID = R.layout.search_results_list_item;

    protected final Activity mActivity;
    protected IFragmentControl mFragmentControl;

    /**
     * Created together with the other-results footer holder and filled when that footer is bound.
     * It stays null until then, which is why onBindItemViewHolder checks it.
     */
    protected SearchViewAllAdapter mFooterAdapter;
    /**
     * Style 2 shows a count-based title with the filter icon. Any other value shows the top-people
     * title without the icon. Set by setStyle.
     */
    protected int mTitleStyle = 2;
    /**
     * Drives the plural title and the view-all footer text. Set by setTotalCount.
     */
    protected int mTotalCount = 0;

    // Id of the user whose profile is being requested; 0 when no request is pending.
    private long mUserIdToShowProfile;

    /**
     * The title header is added at once, so that getHeaderPositionByType(TYPE_TITLE) in
     * setTotalCount and setStyle can always find it.
     */
    public SearchResultsAdapter(IFragmentControl callback, Activity activity,
            BaseRecyclerAdapterListener listener) {
        super(listener);
        mFragmentControl = callback;
        mActivity = activity;
        addHeaderItem(TYPE_TITLE, null);
        EventBusUtil.register(this);
    }

    @Override
    public void onSearchResultClick(View view, final SearchResult searchResult) {
        if (searchResult instanceof UserSearchResult) {
            // A second tap on the same user while that request is pending does nothing. A tap on a
            // different user replaces the pending id, so the earlier response is ignored. Example:
            // tap user 5, then user 7 before 5 returns; the id becomes 7, and user 5's onSuccess
            // sees 7 ≠ 5 and skips.
            if (mUserIdToShowProfile != searchResult.getId()) {
                mUserIdToShowProfile = searchResult.getId();
                NetworkCallback<User> callback = new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // Acts only if this user is still the pending one. Resetting to 0 lets the
                        // same user be tapped again later.
                        if (mUserIdToShowProfile == searchResult.getId()) {
                            mUserIdToShowProfile = 0;
                            Intent intent = ProfileActivity.createIntent(user);
                            // Animates the tapped row's avatar view into the profile screen under
                            // the shared-element name "avatar".
                            ActivityOptionsCompat options =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    mActivity,
                                    view.findViewById(R.id.tv_image_view), "avatar");
                            ActivityCompat.startActivity(mActivity, intent, options.toBundle());
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Clears the pending id so that later taps on this user send a new
                        // request.
                        if (mUserIdToShowProfile == searchResult.getId()) {
                            mUserIdToShowProfile = 0;
                        }
                    }
                };

                // Extra profile fields requested along with the user.
                String[] fields = {"schedule", "badges"};
                GetUserProfileRequest request =
                        new GetUserProfileRequest(searchResult.getId(), fields, callback);
                request.addToQueue();
            }
        } else if (searchResult instanceof GroupSearchResult) {
            openGroupDetailView(searchResult);
        } else if (searchResult instanceof Message) {
            ActivityUtil.startActivity(
                    mActivity, MessageDetailActivity.createIntent(searchResult.getId(), ""));
        } else if (searchResult instanceof ResourceSearchResult) {
            ResourceSearchResult resourceSearchResult = (ResourceSearchResult) searchResult;
            Intent intent = EdmodoWebViewActivity.createIntent(
                    resourceSearchResult.getTitle(),
                    resourceSearchResult.getUrl(),
                    resourceSearchResult.getContentType());
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } else if (searchResult instanceof AppSearchResult) {
            AlertDialogFactory.showAppSearchResultDialog(mActivity);
        } else  {
            // Result types not handled above only show a failure toast, but they are still tracked
            // below.
            ToastUtil.showShort(R.string.action_failed);
        }

        // Runs for every click, including a repeated user tap that sent no request.
        sendMixpanelTrackingEvent(searchResult);
    }

    @Override
    public void onConnectButtonClick(SearchResult searchResult) {
        // On success, stores the new connection status on the shared result object and rebinds its
        // row if it is still in the list. The cast relies on the view holder calling this only for
        // UserSearchResult items.
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection connection) {
                ToastUtil.showShort(R.string.request_sent);
                ((UserSearchResult) searchResult).setConnectionStatus(connection.getStatusInt());
                // Returns -1 if the result has left the list while the request was running; the
                // row update is then skipped.
                int position = getList().indexOf(searchResult);
                if (position >= 0) {
                    update(position, searchResult);
                }
                // This adapter is also subscribed, so onDataChanged rebinds every row after this
                // post.
                EventBusUtil.post(new SubscribeEvent.PeopleFollowChanged());
            }
        };

        long userId = searchResult.getId();
        AddConnectionRequest request = new AddConnectionRequest(userId, callback);
        request.addToQueue();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                // The title starts with the people filter string; onBindItemViewHolder overwrites
                // it. The filter click passes the icon view to the fragment control.
                return new SearchResultTitleViewHolder(parent, R.string.filter_type_people, v -> mFragmentControl.showFilter(v));
            case TYPE_FOOTER_VIEW_ALL:
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_PEOPLE, mFragmentControl);
            case TYPE_NO_RESULT:
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
            case TYPE_VIEW_OTHER_RESULT:
                // The footer holds its own RecyclerView. A new SearchViewAllAdapter replaces
                // mFooterAdapter each time this holder is created, and the adapter is attached on
                // bind.
                View view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);
                RecyclerView rlv = view.findViewById(R.id.rv_content);
                rlv.setLayoutManager(new LinearLayoutManager(view.getContext()));
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                // A plain holder is enough here, because all binding for this type happens in
                // onBindItemViewHolder.
                return new RecyclerView.ViewHolder(view) {};
            default:
                return new SearchResultsItemViewHolder(
                        ViewUtil.inflateView(ITEM_LAYOUT_ID, parent), this);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_VIEW_OTHER_RESULT) {
            // The footer's data is the SearchPageTitle list passed to addFooterItem in
            // setTotalCount, looked up by the footer's position. Only an instanceof List check
            // guards the cast.
            int index = getFooterPositionByType(type);
            Object list = getRealItem(index);
            if (list instanceof List) {
                if (mFooterAdapter != null) {
                    mFooterAdapter.setList((List<SearchPageTitle>) list);
                }
            }
            RecyclerView rlv = holder.itemView.findViewById(R.id.rv_content);
            rlv.setAdapter(mFooterAdapter);
        } else if (type == TYPE_TITLE) {
            // Style 2 with mTotalCount 3 uses the people plural for 3. A count of 0 shows the
            // no-result string. The filter icon is shown in both cases.
            if (mTitleStyle == 2) {
                if (mTotalCount > 0) {
                    String title = Edmodo.getQuantityString(R.plurals.search_title_people, mTotalCount);
                    ((SearchResultTitleViewHolder) holder).setText(title);
                    ((SearchResultTitleViewHolder) holder).showFilter(true);
                } else {
                    ((SearchResultTitleViewHolder) holder).setText(R.string.search_title_no_result);
                    ((SearchResultTitleViewHolder) holder).showFilter(true);
                }
            } else {
                SearchResultTitleViewHolder titleView = (SearchResultTitleViewHolder) holder;
                titleView.showFilter(false);
                titleView.setText(R.string.search_title_top_people);
            }
        } else if (type == TYPE_FOOTER_VIEW_ALL) {
            // The view-all text uses the plural for mTotalCount.
            String title = Edmodo.getQuantityString(R.plurals.search_footer_view_results_people, mTotalCount);
            ((SearchResultAllViewHolder) holder).setText(title);
        } else if (type == TYPE_NORMAL) {
            SearchResultsItemViewHolder viewHolder = (SearchResultsItemViewHolder) holder;
            // Result rows bind the SearchResult at this position.
            viewHolder.setResult(getItem(position));
        }
    }

    /**
     * A group click does not open the group directly. It first looks up the current user's
     * membership in it.
     */
    private void openGroupDetailView(SearchResult groupSearchResult) {
        downloadGroupMembership(groupSearchResult.getId());
    }

    private void downloadGroupMembership(long groupId) {
        NetworkCallback<List<GroupMembership>> callback = new NetworkCallback<List<GroupMembership>>() {
            @Override
            public void onSuccess(List<GroupMembership> groupMemberships) {
                // Only the first membership is used. A null or empty list, or a membership without
                // a group, opens nothing and shows no message.
                GroupMembership memberShip = Check.isNullOrEmpty(groupMemberships)
                        ? null
                        : groupMemberships.get(0);
                if (memberShip != null && memberShip.getGroup() != null) {
                    // The main type derived from the membership chooses which group or class
                    // detail intent is built.
                    Intent intent = GroupAndClassHelperKt.dispatchGroupClassDetailIntent(mActivity, GroupAndClassHelperKt.obtainMainType(memberShip), memberShip.getGroup().getId(),memberShip);
                    ActivityUtil.startActivity(mActivity, intent);
                }
            }
        };

        // Membership is requested for the signed-in user in the clicked group.
        long userId = Session.getCurrentUserId();
        new GetGroupMembershipRequest(userId, groupId, callback).addToQueue();
    }

    protected void sendMixpanelTrackingEvent(SearchResult searchResult) {
        // The result type is the main key. The user type is added as the optional key only for
        // user results, and is null otherwise.
        String significanceKey = searchResult.getType();
        String optionalKey = null;
        if (searchResult instanceof UserSearchResult) {
            optionalKey = ((UserSearchResult) searchResult).getUserType();
        }
        new TrackMixPanel.SearchResultClicked().send(significanceKey, optionalKey);
    }

    @Override
    public void setTotalCount(int count) {
        mTotalCount = count;
        // A count of zero or less adds the no-result header and a footer listing the other pages
        // that the fragment has, each paired with its filter title. A positive count removes both.
        if (count <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null);
            List<SearchPageTitle> searchPageTitles = new ArrayList<>();
            // The order comes from getPagesExcept. Pages the fragment control lacks are dropped.
            List<SearchPages> orderedPages = SearchPages.getPagesExcept(SearchPages.PAGE_PEOPLE);
            for (SearchPages page : orderedPages) {
                if (mFragmentControl.hasPage(page)) {
                    searchPageTitles.add(new SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)));
                }
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, searchPageTitles);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }

        // Rebinds the title so that its text and icon follow the new count.
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }

    @Override
    public void setStyle(int style) {
        // A style change only needs the title row rebound.
        mTitleStyle = style;
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }

    @Override
    public void release() {
        super.release();
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread. Any follow change rebinds every row, which refreshes the connection
     * icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(SubscribeEvent.PeopleFollowChanged event) {
        notifyDataSetChanged();
    }
}

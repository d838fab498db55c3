/*
 * Backs the people section of search results in a RecyclerView, wrapping the result list with a
 * title header and, when the total count is zero or less, a no-result header and a footer linking
 * to other search pages. The caller sets the count and title style through setTotalCount and
 * setStyle, and each of these re-binds the title row. Row holders report taps back here: a user
 * tap fetches a profile before opening it, and a group tap fetches the current user's membership
 * before opening the group. A connect tap sends a connection request and posts a follow-changed
 * event. The adapter registers on the event bus in its constructor and unregisters in release, and
 * it redraws every row on each follow-changed event, including the one it posts itself.
 */
package com.edmodo.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.EdmodoWebViewActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.search.AppSearchResult;
import com.edmodo.app.model.datastructure.search.GroupSearchResult;
import com.edmodo.app.model.datastructure.search.ResourceSearchResult;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipRequest;
import com.edmodo.androidlibrary.network.get.GetUserProfileRequest;
import com.edmodo.androidlibrary.network.post.AddConnectionRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultsAdapter extends BaseRecyclerAdapter<SearchResult>
        implements SearchResultsItemViewHolder.SearchResultsItemViewHolderListener,ISearchAdapter {
    private static final int ITEM_LAYOUT_ID  = R.layout.search_results_list_item;
    /**
     * View types for the extra header and footer rows; onCreateItemViewHolder and
     * onBindItemViewHolder switch on them, and any other type falls back to a plain result row.
     */
    public static final int TYPE_TITLE        = 2002;
    public static final int TYPE_FOOTER_VIEW_ALL = 2003;
    public static final int TYPE_NO_RESULT = 2004;
    public static final int TYPE_VIEW_OTHER_RESULT = 2005;
    private Activity mActivity;

    // 2 is the title style that shows the filter
    protected int mTitleStyle = 2;
    /**
     * Id of the user whose profile request is in flight, or 0 when none; repeat taps on that user
     * are ignored while it is set, and the callbacks act only if it still matches.
     */
    private long mUserIdToShowProfile;

    /**
     * Total number of people matches, not the list size; it drives the title and view-all texts
     * and whether the no-result rows exist.
     */
    protected int mTotalCount = 0;

    /**
     * Created when the other-results footer holder is created and attached to its inner list
     * during binding; null until then.
     */
    protected SearchViewAllAdapter mFooterAdapter;
    protected IFragmentControl mFragmentControl;
    /**
     * Adds the title header before any results so it stays at the top, and registers for events;
     * release must be called to unregister.
     */
    SearchResultsAdapter(IFragmentControl fragmentControl, Activity activity, BaseRecyclerAdapterListener baseListener) {
        super(baseListener);
        mFragmentControl = fragmentControl;
        mActivity=activity;
        addHeaderItem(TYPE_TITLE,null);
        EventBusUtil.register(this);
    }

    @Override
    public void onSearchResultClick(View view, SearchResult searchResult) {
        if (searchResult instanceof UserSearchResult) {
            // Example: tapping user 42 twice quickly sends one request, because the second tap
            // finds 42 already pending. Tapping user 7 meanwhile replaces the pending id, so the
            // later response for 42 is dropped.
            if (mUserIdToShowProfile != searchResult.getId()) {
                mUserIdToShowProfile = searchResult.getId();

                NetworkCallback<User> request = new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User response) {
                        if (mUserIdToShowProfile == searchResult.getId()) {
                            // Reset to 0 so the same user can be opened again once this profile
                            // shows.
                            mUserIdToShowProfile = 0;
                            Intent intent = ProfileActivity.createIntent(response);

                            // The row's thumbnail is the shared element for the "avatar"
                            // transition, which is why the holder passes the whole row view here.
                            View sharedView = view.findViewById(R.id.thumbnail_image_view);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, sharedView, "avatar");
                            ActivityCompat.startActivity(mActivity, intent, options.toBundle());
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        // Clearing only on a match keeps a newer pending request for another user
                        // intact.
                        if (mUserIdToShowProfile == searchResult.getId()) {
                            mUserIdToShowProfile = 0;
                        }
                    }
                };

                // Extra profile fields requested along with the user.
                String[] fieldKeys = {"schedule", "badges"};
                GetUserProfileRequest profileRequest = new GetUserProfileRequest(searchResult.getId(), fieldKeys, request);

                profileRequest.addToQueue();
            }
        }
        else if (searchResult instanceof GroupSearchResult) {
            openGroupDetailView(searchResult);
        }
        else if (searchResult instanceof Message) {
            // Messages open directly by id, with no network call first.
            ActivityUtil.startActivity(mActivity,
                    MessageDetailActivity.createIntent(mActivity, searchResult.getId()));
        }
        else if (searchResult instanceof ResourceSearchResult) {
            ResourceSearchResult resource = (ResourceSearchResult) searchResult;
            Intent intent = EdmodoWebViewActivity.createIntent(
                    mActivity,
                    resource.getTitle(),
                    resource.getUrl(),
                    resource.getContentType());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
        else if (searchResult instanceof AppSearchResult) {
            AlertDialogFactory.showAppSearchResultDialog(mActivity);
        }
        else {
            ToastUtil.showShort(R.string.action_failed);
        }
        // Tracking runs for every tap, including ignored repeat taps and the fallback toast case.
        sendMixpanelTrackingEvent(searchResult);
    }

    @Override
    public void onConnectButtonClick(final SearchResult searchResult) {
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection response) {
                ToastUtil.showShort(R.string.request_sent);
                ((UserSearchResult)searchResult).setConnectionStatus(response.getStatusInt());
                // The list may have changed while the request ran, so the row is located again and
                // skipped if the result is gone.
                int position = getList().indexOf(searchResult);
                if(position >= 0) {
                    update(position,searchResult);
                }
                EventBusUtil.post(new SubscribeEvent.PeopleFollowChanged());
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Could not add connection.");
            }
        };
        long connectionId = searchResult.getId();
        AddConnectionRequest request = new AddConnectionRequest(connectionId, callback);
        request.addToQueue();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                // Tapping the title's filter control asks the fragment to show the filter.
                return new SearchResultTitleViewHolder(parent,com.edmodo.androidlibrary.R.string.filter_type_people, v -> mFragmentControl.showFilter(v));
            case TYPE_FOOTER_VIEW_ALL:
                return new SearchResultAllViewHolder(parent,SearchPages.PAGE_PEOPLE,mFragmentControl);
            case TYPE_NO_RESULT:
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion,parent);

            case TYPE_VIEW_OTHER_RESULT:

                // The inner list gets its vertical layout manager here, but its adapter is
                // attached only during binding, after the page list is set.
                View view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);
                RecyclerView rv_content = view.findViewById(R.id.rv_content);
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
                rv_content.setLayoutManager(layoutManager);
                // A new footer adapter replaces any earlier one each time this holder type is
                // created.
                mFooterAdapter=new SearchViewAllAdapter(mFragmentControl);
                return new RecyclerView.ViewHolder(view) {};
            default:
                View viewItem = ViewUtil.inflateView(ITEM_LAYOUT_ID, parent);
                return new SearchResultsItemViewHolder(viewItem, this);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows report their own types; every other row binds through
        // TYPE_NORMAL.
        int type = getItemViewType(position);
        switch (type){
            case TYPE_FOOTER_VIEW_ALL:
                String allReultStr = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_footer_view_results_people, mTotalCount);
                ((SearchResultAllViewHolder)viewHolder).setText(allReultStr);
                break;
            case TYPE_VIEW_OTHER_RESULT:
                // The payload is the page-title list stored by setTotalCount through
                // addFooterItem, read back by the footer's position.
                int footerPositionByType = getFooterPositionByType(type);
                Object item = getRealItem(footerPositionByType);
                if(item instanceof List) {
                    if(mFooterAdapter != null) mFooterAdapter.setList((List<SearchPageTitle>) item);
                }
                RecyclerView rv_content = viewHolder.itemView.findViewById(R.id.rv_content);
                rv_content.setAdapter(mFooterAdapter);
                break;
            case TYPE_TITLE:
                // Any style other than 2 hides the filter and shows a fixed top-people title.
                // Style 2 shows a pluralized count, for example mTotalCount 5 selects the plural
                // form for 5, or a no-result title when the count is 0 or less.
                if(mTitleStyle != 2) {
                    SearchResultTitleViewHolder titleHolder = (SearchResultTitleViewHolder)viewHolder;
                    titleHolder.showFilter(false);
                    titleHolder.setText(com.edmodo.androidlibrary.R.string.search_title_top_people);
                } else {
                    if(mTotalCount > 0) {
                        String text = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_title_people, mTotalCount);
                        SearchResultTitleViewHolder titleHolder = (SearchResultTitleViewHolder)viewHolder;
                        titleHolder.setText(text);
                        titleHolder.showFilter(true);
                    } else {
                        SearchResultTitleViewHolder titleHolder = (SearchResultTitleViewHolder)viewHolder;
                        titleHolder.setText(com.edmodo.androidlibrary.R.string.search_title_no_result);
                        titleHolder.showFilter(true);
                    }

                }
                break;
            // regular search result item
            case TYPE_NORMAL:
                ((SearchResultsItemViewHolder)viewHolder).setResult(getItem(position));
                break;
        }



    }

    /**
     * Groups open only after the membership download below, so nothing happens on screen until
     * that request returns.
     */
    private void openGroupDetailView(SearchResult searchResult) {

        // Download membership information. Used for GroupDetailActivity.
        downloadGroupMembership(searchResult.getId());
    }

    private void downloadGroupMembership(long groupId) {
        NetworkCallback<List<GroupMembership>> request = new NetworkCallback<List<GroupMembership>>() {
            @Override
            public void onSuccess(List<GroupMembership> response) {
                // A null or empty response leaves membership null, and the group screen is still
                // opened with it.
                GroupMembership membership = null;

                if (response != null  &&  response.size() > 0) {
                    membership = response.get(0);
                }

                Intent intent = GroupDetailActivity.createIntent(membership);
                ActivityUtil.startActivity(mActivity, intent);
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Unable to download group.");
            }
        };
        // Membership is looked up for the signed-in user, not for the group's owner.
        long currentUserId = Session.getCurrentUserId();
        GetGroupMembershipRequest httpRequest = new GetGroupMembershipRequest(currentUserId, groupId, request);
        httpRequest.addToQueue();
    }

    private void sendMixpanelTrackingEvent(SearchResult searchResult) {
        String resultType = searchResult.getType();
        String resultSubtype = null;
        // Only user results carry a subtype; every other type sends null.
        if (searchResult instanceof UserSearchResult) {
            resultSubtype = ((UserSearchResult) searchResult).getUserType();
        }
        new TrackMixPanel.SearchResultClicked().send(resultType, resultSubtype);
    }

    @Override
    public void setTotalCount(int count) {
        mTotalCount = count;
        if(mTotalCount <= 0) {
            addHeaderItem(TYPE_NO_RESULT,null);
            List<SearchPageTitle> searchPageTitles=new ArrayList<>();
            for (SearchPages type : SearchPages.getPagesExcept(SearchPages.PAGE_PEOPLE)) {
                searchPageTitles.add(new SearchPageTitle(type,mFragmentControl.getFilterTitleRes(type)));
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT,searchPageTitles);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }

    @Override
    public void setStyle(int style) {
        // Only the title depends on the style, so just that row is re-bound.
        mTitleStyle = style;
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }


    @Override
    public void release() {
        super.release();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread because adapter notifications must run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(SubscribeEvent.PeopleFollowChanged data) {
        notifyDataSetChanged();
    }
}

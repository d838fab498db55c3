/*
 * Shows the post results of a search as a list: a title header added at construction, one row per
 * stream message or hashtag detail card, and, when the search found nothing, a no-result header
 * plus a footer listing the other search pages. setTotalCount and setStyle change the adapter's
 * state and then refresh the title row, whose text onBindItemViewHolder derives from mTotalCount
 * and mTitleStyle. The other-results footer shows its own nested list through mFooterAdapter,
 * which is created with that footer's view holder and filled with the footer's data on bind.
 */
package com.edmodo.app.page.search.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.datastructure.stream.StreamItem;
import com.edmodo.app.model.datastructure.stream.StreamMessage;
import com.edmodo.app.page.search.data.SearchPageTitle;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.page.search.fragment.ISearchAdapter;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder;
import com.edmodo.app.page.stream.list.StreamAdapter;
import com.edmodo.app.page.stream.views.BaseMessageViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show search stream results.
 */
public class StreamResultAdapter extends StreamAdapter implements ISearchAdapter {
    /**
     * View type IDs for the search-only rows; both onCreateItemViewHolder and onBindItemViewHolder
     * switch on them, so each must differ from the other view types this adapter uses.
     */
    public final static int TYPE_VIEW_ALL = 2125;
    public final static int TYPE_TITLE = 2126;
    public final static int TYPE_NO_RESULT = 2127;
    public final static int TYPE_VIEW_OTHER_RESULT = 2128;

    /**
     * Result count last passed to setTotalCount; it picks the plural title and view-all texts, and
     * zero or less selects the no-result title.
     */
    private int mTotalCount;
    /**
     * Title mode: 2, the default, shows the count-based title with the filter button, while any
     * other value shows the top-posts title with the filter hidden.
     */
    private int mTitleStyle = 2;

    @SuppressWarnings("FieldCanBeLocal")
    private IFragmentControl mFragmentControl;
    /**
     * Nested adapter for the other-results footer list; it stays null until that footer's holder
     * is created and is replaced each time one is, which is why binding checks it.
     */
    private SearchViewAllAdapter mFooterAdapter;

    public StreamResultAdapter(IFragmentControl fragmentControl, BaseRecyclerAdapter.BaseRecyclerAdapterListener listener, MessageCallback callback){
        super(listener, callback);
        mFragmentControl = fragmentControl;
        // The title header exists from the start, so setTotalCount and setStyle can look up its
        // position to refresh it.
        addHeaderItem(TYPE_TITLE, null);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The four search-only row types return early and skip the keyword rule and stream-origin
        // tag applied below; only hashtag cards and message rows reach that shared setup.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_VIEW_ALL: {
                viewHolder = new SearchResultAllViewHolder(parent, SearchPages.PAGE_POST, mFragmentControl);
                return viewHolder;
            }
            case TYPE_TITLE: {
                // The title's filter button hands the clicked view to the fragment control, which
                // shows the filter.
                viewHolder = new SearchResultTitleViewHolder(parent, R.string.filter_type_messages, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentControl.showFilter(v);
                    }
                });

                return viewHolder;
            }
            case TYPE_NO_RESULT: {
                viewHolder = new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
                return viewHolder;
            }
            case TYPE_VIEW_OTHER_RESULT: {
                View otherRootView = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);
                RecyclerView rvContent = otherRootView.findViewById(R.id.rv_content);
                rvContent.setLayoutManager(new LinearLayoutManager(otherRootView.getContext()));
                // A new footer adapter replaces the previous one; its list is supplied later in
                // onBindItemViewHolder, which also attaches it to rv_content.
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                // A plain anonymous holder is enough because binding looks up rv_content from
                // itemView each time.
                viewHolder = new RecyclerView.ViewHolder(otherRootView) {

                };
                return viewHolder;
            }
            case TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE:{
                View itemView = ViewUtil.inflateView(R.layout.search_message_hashtag_detail, parent);
                viewHolder = new HashtagDetailCardViewHolder(itemView, mHashtagDetailCardViewListener);
                break;
            }
            default: {
                View itemView = ViewUtil.inflateView(R.layout.search_stream_results_item, parent);
                viewHolder = new StreamResultViewHolder(itemView, mCallback, mViewStatus);
                break;
            }
        }
        // Message-style holders receive the adapter's keyword rule; the search body passes it to
        // its text view as an extra text rule.
        if (viewHolder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) viewHolder).setKeywordRule(mKeywordRule);
        }
        if(mCallback !=null){
            // Both remaining branches leave a non-null holder, so itemView can be tagged with the
            // callback's stream origin.
            viewHolder.itemView.setTag(mCallback.getStreamFrom());
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_VIEW_ALL: {
                String message = Edmodo.getQuantityString(R.plurals.search_footer_view_results_post, mTotalCount);
                ((SearchResultAllViewHolder) holder).setText(message);
                break;
            }
            case TYPE_TITLE: {
                // With the default style, a positive count such as 5 shows the plural message
                // title for 5, while 0 or less shows the no-result title; the filter stays visible
                // either way.
                if(mTitleStyle == 2){
                    if (mTotalCount > 0) {
                        String message = Edmodo.getQuantityString(R.plurals.search_title_message, mTotalCount);
                        SearchResultTitleViewHolder vh = (SearchResultTitleViewHolder) holder;
                        vh.setText(message);
                        vh.showFilter(true);
                    } else {
                        SearchResultTitleViewHolder vh = (SearchResultTitleViewHolder) holder;
                        vh.setText(R.string.search_title_no_result);
                        vh.showFilter(true);
                    }
                } else{
                    SearchResultTitleViewHolder vh = (SearchResultTitleViewHolder) holder;
                    vh.showFilter(false);
                    vh.setText(R.string.search_title_top_posts);
                }
                break;
            }
            case TYPE_NO_RESULT: {
                break;
            }
            case TYPE_VIEW_OTHER_RESULT: {
                // The footer's data is the SearchPageTitle list stored by setTotalCount, read back
                // by locating this footer's position.
                Object footer = getRealItem(getFooterPositionByType(TYPE_VIEW_OTHER_RESULT));
                if (footer instanceof List &&  mFooterAdapter != null) {
                    mFooterAdapter.setList((List) footer);
                    mFooterAdapter.notifyDataSetChanged();
                }
                RecyclerView rvContent = holder.itemView.findViewById(R.id.rv_content);
                // Attaching on every bind also covers the first bind right after creation, when
                // rv_content has no adapter yet.
                rvContent.setAdapter(mFooterAdapter);
                break;
            }
            case TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE:{
                // A non-Topic item leaves topic null and the card receives null.
                Topic topic = null;
                if(getRealItem(position) instanceof Topic){
                    topic = (Topic) getRealItem(position);
                }
                ((HashtagDetailCardViewHolder) holder).setData(topic);
                // falls through
            }
            // Reached both by plain rows and, through fall-through, by hashtag cards; the message
            // is bound only when the item is a StreamMessage and the holder a
            // StreamResultViewHolder.
            default: {
                StreamItem item = getItem(position);
                if(item instanceof StreamMessage && holder instanceof StreamResultViewHolder){
                    ((StreamResultViewHolder) holder).setItem(((StreamMessage) item).getItem());
                }
                break;
            }
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // Example: setTotalCount(0) adds the no-result header and a footer listing each non-post
        // page the fragment control has, with its filter title; a later positive count removes
        // both again.
        if (totalCount <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null);
            List<SearchPageTitle> titles = new ArrayList<>();
            for (SearchPages page : SearchPages.getPagesExcept(SearchPages.PAGE_POST)) {
                if (mFragmentControl.hasPage(page)) {
                    SearchPageTitle result = new SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page));
                    titles.add(result);
                }
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, titles);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }
        // The title row is refreshed in both cases because its text depends on mTotalCount.
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));

    }

    @Override
    public void setStyle(int style) {
        mTitleStyle = style;
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }
}

/*
 * Extends the stream adapter so message search results get extra header and footer rows around the
 * messages. A title header is added at construction. A zero total adds a no-results header and a
 * footer listing the other search pages, and a positive total removes both. setTotalCount and
 * setStyle store their value and then redraw the title row, whose text and filter button depend on
 * mTitleStyle and mTotalCount. Message rows are bound as StreamResultViewHolder, and a hashtag
 * card type binds its topic before falling through to the message binding.
 */
package com.edmodo.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.hashtag.HashtagDetailCardViewHolder;
import com.edmodo.stream.list.StreamAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class StreamResultAdapter extends StreamAdapter implements ISearchAdapter {
    private int mTotalCount;
    private IFragmentControl mFragmentControl;
    /**
     * Value 2 gives the count-based title with the filter button. Any other value gives the
     * top-posts title with the filter hidden.
     */
    private int mTitleStyle = 2;
    /**
     * Created together with the other-results footer holder and filled with the page list when
     * that row is bound.
     */
    private SearchViewAllAdapter mFooterAdapter;

    /**
     * View types for the extra rows. They must differ from each other, from 2017 and from the
     * types the base adapter returns, because both switches dispatch on them.
     */
    final static int TYPE_TITLE = 2026;
    final static int TYPE_NO_RESULT = 2027;
    final static int TYPE_VIEW_OTHER_RESULT = 2028;
    final static int TYPE_VIEW_ALL = 2025;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        switch (type) {
            // The hashtag card breaks out of the switch, so it gets the keyword rule check and tag
            // below. Rows that return directly skip both.
            case 2017: // hashtag detail card
                viewHolder = new HashtagDetailCardViewHolder(ViewUtil.inflateView(R.layout.search_message_hashtag_detail, parent), mHashtagDetailCardViewListener);
                break;
            case TYPE_TITLE:
                return new SearchResultTitleViewHolder(parent, com.edmodo.androidlibrary.R.string.filter_type_messages, v -> mFragmentControl.showFilter(v));
            case TYPE_NO_RESULT:
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
            case TYPE_VIEW_ALL:
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_POST, mFragmentControl);
            case TYPE_VIEW_OTHER_RESULT:
                // Only the layout manager of the nested list is set here. Its adapter is attached
                // when the row is bound.
                View root = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);

                RecyclerView recycledViewPoll = root.findViewById(R.id.rv_content);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
                recycledViewPoll.setLayoutManager(linearLayoutManager);

                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);

                // A bare holder is enough, because binding finds rv_content through itemView.
                return new RecyclerView.ViewHolder(root) {
                };
            default:
                // Any other type becomes a search message row, and the fixed view status is passed
                // on to the message holder.
                viewHolder = new StreamResultViewHolder(ViewUtil.inflateView(R.layout.search_stream_results_item, parent), mCallback, 65469);
                break;
        }

        if (viewHolder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) viewHolder).setKeywordRule(mKeywordRule);
        }

        if (mCallback != null) {
            // Tags the row with where the stream came from, only when a callback exists.
            viewHolder.itemView.setTag(mCallback.getStreamFrom());
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TITLE:
                // Example: style 2 with 5 results shows the plural message title with the filter.
                // Style 2 with 0 shows the no-result title with the filter. Any other style shows
                // top posts without the filter.
                if (mTitleStyle != 2) {
                    SearchResultTitleViewHolder titleViewHolder = (SearchResultTitleViewHolder) holder;
                    titleViewHolder.showFilter(false);
                    titleViewHolder.setText(com.edmodo.androidlibrary.R.string.search_title_top_posts);
                } else if (mTotalCount > 0) {
                    String text = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_title_message, mTotalCount);
                    SearchResultTitleViewHolder titleViewHolder = (SearchResultTitleViewHolder) holder;
                    titleViewHolder.setText(text);
                    titleViewHolder.showFilter(true);
                } else {
                    SearchResultTitleViewHolder titleViewHolder = (SearchResultTitleViewHolder) holder;
                    titleViewHolder.setText(com.edmodo.androidlibrary.R.string.search_title_no_result);
                    titleViewHolder.showFilter(true);
                }
                break;
            case TYPE_NO_RESULT:
                break;
            case TYPE_VIEW_ALL:
                String text = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_footer_view_results_post, mTotalCount);
                ((SearchResultAllViewHolder) holder).setText(text);
                break;
            case TYPE_VIEW_OTHER_RESULT:
                // Reads the page list stored with this footer in setTotalCount and hands it to the
                // nested adapter before attaching that adapter.
                Object footerItem = getRealItem(getFooterPositionByType(TYPE_VIEW_OTHER_RESULT));
                if (footerItem instanceof List) {
                    if (mFooterAdapter != null) {
                        mFooterAdapter.setList(((List) footerItem));
                        mFooterAdapter.notifyDataSetChanged();
                    }
                }
                RecyclerView rv = holder.itemView.findViewById(R.id.rv_content);
                rv.setAdapter(mFooterAdapter);
                break;
            case 2017: // hashtag detail card, then falls through to the message binding
                // Topic is null when the item at this position is not a Topic.
                Topic topic = getRealItem(position) instanceof Topic ? ((Topic) getRealItem(position)) : null;
                ((HashtagDetailCardViewHolder) holder).setData(topic);
            default: {
                // Skips binding when there is no message or the holder is not a search message
                // row.
                StreamMessage message = (StreamMessage) getItem(position);
                if (message != null && holder instanceof StreamResultViewHolder) {
                    ((StreamResultViewHolder) holder).setItem(message.getItem());
                }
                break;
            }
        }
    }

    StreamResultAdapter(IFragmentControl fragmentControl, BaseRecyclerAdapter.BaseRecyclerAdapterListener listener, MessageCallback callback) {
        super(listener, callback);
        this.mFragmentControl = fragmentControl;
        // Adds the title first so it exists before any count arrives. setTotalCount and setStyle
        // look up its position.
        addHeaderItem(TYPE_TITLE, null);

    }

    @Override
    public void setTotalCount(int count) {
        mTotalCount = count;
        // A count of 0 or below adds the no-results header and a footer holding one title for
        // every page except posts. A positive count removes both.
        if (count <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null);

            List<SearchPageTitle> others = new ArrayList<>();
            for (SearchPages page : SearchPages.getPagesExcept(SearchPages.PAGE_POST)) {
                others.add(new SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)));
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, others);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }
        // Redraws only the title row so its text follows the new count.
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }

    @Override
    public void setStyle(int style) {
        mTitleStyle = style;
        // Redraws only the title row, which is the only row the style affects.
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE));
    }
}

/*
 * Binds one search result row: thumbnail, title, description and an add-member icon, and routes
 * row and icon taps to a listener, normally the results adapter. The bound result is kept in a
 * field and read at tap time, so the handlers set once in the constructor act on the latest result
 * after recycling. The icon acts like a row tap unless the result is a non-student user whose
 * connection status is 0 or 3, in which case it asks the listener to send a connection request.
 */
package com.edmodo.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

class SearchResultsItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView mThumbnailImageView;
    private TextView mTitleTextView;
    private TextView mResultTextView;
    private ImageView mAddMemberImageView;
    /**
     * Null until setResult is first called; a tap before binding passes null to the listener.
     */
    private SearchResult mSearchResult;

    SearchResultsItemViewHolder(View itemView, SearchResultsItemViewHolderListener listener) {
        super(itemView);
        mThumbnailImageView = itemView.findViewById(R.id.thumbnail_image_view);
        mTitleTextView = itemView.findViewById(R.id.search_result_item_title_view);
        mResultTextView =  itemView.findViewById(R.id.search_result_item_description_text_view);
        mAddMemberImageView = itemView.findViewById(R.id.iv_add_member);

        // Passes the row view, not the tapped view, so the adapter can find the thumbnail for its
        // transition.
        itemView.setOnClickListener(v -> listener.onSearchResultClick(itemView, mSearchResult));

        mAddMemberImageView.setOnClickListener(v -> {
            // Non-user results and student users never get a connection request; the icon behaves
            // like a row tap.
            if (!(mSearchResult instanceof UserSearchResult)
                    || ((UserSearchResult) mSearchResult).getUserTypeInt() == User.TYPE_STUDENT) {
                listener.onSearchResultClick(itemView, mSearchResult);
                return;
            }

            // Only statuses 0 and 3 allow sending a connection request
            switch (((UserSearchResult) mSearchResult).getConnectionStatus()) {
                case 0:
                case 3:
                    listener.onConnectButtonClick(mSearchResult);
                    break;
                case 2:
                case 1:
                default:
                    listener.onSearchResultClick(itemView, mSearchResult);
            }
        });
    }

    /**
     * Every branch sets the icon's visibility, so a recycled row never keeps the previous result's
     * state.
     */
    public void setResult(SearchResult result) {
        mSearchResult = result;

        setThumbnailView();

        mTitleTextView.setText(mSearchResult.getSearchResultTitle());
        mResultTextView.setText(mSearchResult.getSearchResultDescription());

        // A signed-in student sees no icon on any row.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            mAddMemberImageView.setVisibility(View.GONE);
        }
        else if (mSearchResult instanceof UserSearchResult) {
            UserSearchResult userSearchResult = (UserSearchResult) mSearchResult;

            // Student results always show the added icon, and the click handler routes it to a
            // plain row tap.
            if (userSearchResult.getUserTypeInt() == User.TYPE_STUDENT) {
                mAddMemberImageView.setVisibility(View.VISIBLE);
                mAddMemberImageView.setImageResource(R.drawable.search_results_added_member);
            } else {
                // The icon is hidden on the signed-in user's own row for every known status;
                // unknown statuses hide it for all users.
                boolean isCurrentUser = (Session.getCurrentUserId() == mSearchResult.getId());

                switch (userSearchResult.getConnectionStatus()) {
                    case UserSearchResult.STATUS_ACTIVE:
                        mAddMemberImageView.setVisibility(!isCurrentUser ? View.VISIBLE : View.GONE);
                        mAddMemberImageView.setImageResource(R.drawable.search_results_added_member);
                        break;
                    case UserSearchResult.STATUS_PENDING:
                        mAddMemberImageView.setVisibility(!isCurrentUser ? View.VISIBLE : View.GONE);
                        mAddMemberImageView.setImageResource(R.drawable.search_results_add_member_sent);
                        break;
                    case UserSearchResult.STATUS_NOT_CONNECTED:
                    case UserSearchResult.STATUS_BLOCKED:
                        mAddMemberImageView.setVisibility(!isCurrentUser ? View.VISIBLE : View.GONE);
                        mAddMemberImageView.setImageResource(R.drawable.search_results_add_member);
                        break;
                    default:
                        mAddMemberImageView.setVisibility(View.GONE);
                }
            }
        }
        else {
            mAddMemberImageView.setVisibility(View.GONE);
        }
    }

    public SearchResult getSearchResult() {
        return mSearchResult;
    }

    private void setThumbnailView() {

        String thumbnailImagePath = mSearchResult.getSearchResultThumb();
        int defaultResourceId = mSearchResult.getDefaultImageResourceId();
        int thumbnailType = mSearchResult.getThumbnailType();
        // Type 0 loads the path with the default resource as a fallback. Type 1 parses the thumb
        // as a color, and Color.parseColor throws on a string it cannot parse. Other types leave
        // the image view as it was.
        switch (thumbnailType) {
            // thumbnail is an image path
            case 0:
                ImageUtil.loadImage(mThumbnailImageView.getContext(), thumbnailImagePath, defaultResourceId, ImageView.ScaleType.FIT_CENTER, mThumbnailImageView);
                break;
            // thumbnail is a color string
            case 1:
                int color = Color.parseColor(mSearchResult.getSearchResultThumb());
                ColorDrawable colorDrawable = new ColorDrawable(color);
                mThumbnailImageView.setImageDrawable(colorDrawable);
                break;
        }
    }


    /**
     * Implemented by SearchResultsAdapter: the first method opens or acts on a result, and the
     * second sends a connection request for a user result.
     */
    interface SearchResultsItemViewHolderListener {
        void onSearchResultClick(View view, SearchResult searchResult);
        void onConnectButtonClick(SearchResult searchResult);
    }
}

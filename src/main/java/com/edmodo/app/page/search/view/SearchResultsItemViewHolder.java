/*
 * Binds one search result row: thumbnail, title, description, and a connect icon. The icon's
 * visibility and drawable depend on the signed-in user's type, the result's user type, its
 * connection status, and whether the result is the signed-in user. A row click goes to the
 * listener's onSearchResultClick. An icon click goes to onConnectButtonClick only when a request
 * may be sent; otherwise it behaves like a row click. setResult must run before clicks mean
 * anything, because both handlers pass the bound result.
 */
package com.edmodo.app.page.search.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.search.SearchResult;
import com.edmodo.app.model.datastructure.search.UserSearchResult;
import com.edmodo.library.ui.util.ImageUtil;

public class SearchResultsItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView mThumbnailImageView;
    private TextView mTitleTextView;
    private TextView mResultTextView;
    private ImageView mAddMemberImageView;

    /**
     * Null until the first setResult call. A click before then passes null to the listener.
     */
    private SearchResult mSearchResult;

    public SearchResultsItemViewHolder(View view, final SearchResultsItemViewHolderListener listener) {

        super(view);

        mThumbnailImageView = (ImageView) view.findViewById(R.id.tv_image_view);
        mTitleTextView = (TextView) view.findViewById(R.id.search_result_item_title_view);
        mResultTextView = (TextView) view.findViewById(
                R.id.search_result_item_description_text_view);
        mAddMemberImageView = (ImageView) view.findViewById(R.id.iv_add_member);
        // The handler reads mSearchResult at click time, so a recycled holder reports the result
        // it is currently bound to.
        view.setOnClickListener(v ->  listener.onSearchResultClick(itemView, mSearchResult));

        // User type 2 is a parent; connection status 0 and 3 still allow sending a request.
        mAddMemberImageView.setOnClickListener(v -> {
            // This matches the add drawable shown by setResult. For a pending or active status, or
            // a type 2 user, the icon click opens the result instead of sending a request.
            if (mSearchResult instanceof UserSearchResult &&
                    ((UserSearchResult) mSearchResult). getUserTypeInt() != 2 &&
                    (((UserSearchResult) mSearchResult). getConnectionStatus() == UserSearchResult.STATUS_NOT_CONNECTED ||
                    ((UserSearchResult) mSearchResult). getConnectionStatus() == UserSearchResult.STATUS_BLOCKED)) {
                listener.onConnectButtonClick(mSearchResult);
            } else {
                listener.onSearchResultClick(itemView, mSearchResult);
            }
        });
    }

    /**
     * Sets the result of the search.
     */
    public void setResult(SearchResult searchResult) {
        mSearchResult = searchResult;

        setThumbnailView();
        mTitleTextView.setText(mSearchResult.getSearchResultTitle());
        mResultTextView.setText(mSearchResult.getSearchResultDescription());

        int currentUserType = Session.getCurrentUserType();
        // Students never see the icon, whatever the result.
        if (currentUserType == User.TYPE_STUDENT) {
            mAddMemberImageView.setVisibility(View.GONE);
        } else if (mSearchResult instanceof UserSearchResult) {
            final UserSearchResult userSearchResult = (UserSearchResult) mSearchResult;
            // Type 2 users always show the icon with the added drawable, even when the result is
            // the signed-in user.
            if (userSearchResult.getUserTypeInt() == 2) {
                mAddMemberImageView.setVisibility(View.VISIBLE);
                mAddMemberImageView.setImageResource(R.drawable.search_results_added_member);
            } else {
                // For the three known status groups, the icon is hidden when the result is the
                // signed-in user.
                boolean sameUser = Session.getCurrentUserId() == mSearchResult.getId();
                switch (userSearchResult.getConnectionStatus()) {
                    case UserSearchResult.STATUS_NOT_CONNECTED:
                    case UserSearchResult.STATUS_BLOCKED:
                        mAddMemberImageView.setVisibility(sameUser ? View.GONE : View.VISIBLE);
                        mAddMemberImageView.setImageResource(
                                R.drawable.search_results_add_member);
                        break;
                    case UserSearchResult.STATUS_PENDING:
                        mAddMemberImageView.setVisibility(sameUser ? View.GONE : View.VISIBLE);
                        mAddMemberImageView.setImageResource(
                                R.drawable.search_results_add_member_sent);
                        break;
                    case UserSearchResult.STATUS_ACTIVE:
                        mAddMemberImageView.setVisibility(sameUser ? View.GONE : View.VISIBLE);
                        mAddMemberImageView.setImageResource(
                                R.drawable.search_results_added_member);
                        break;
                    default:
                        // An unknown connection status hides the icon.
                        mAddMemberImageView.setVisibility(View.GONE);
                        break;
                }
            }

        } else {
            mAddMemberImageView.setVisibility(View.GONE);
        }
    }

    public SearchResult getSearchResult() {
        return mSearchResult;
    }

    // HELPER METHODS

    private void setThumbnailView() {

        // The thumb string is either an image URL or a color string, depending on the thumbnail
        // type.
        String searchResultThumb = mSearchResult.getSearchResultThumb();
        int defaultImageResId = mSearchResult.getDefaultImageResourceId();

        // Thumbnail type 0 is an image url, 1 is a hex color.
        switch(mSearchResult.getThumbnailType()) {
            case 0:
                ImageUtil.loadImage(mThumbnailImageView.getContext(), searchResultThumb,
                        defaultImageResId, ImageView.ScaleType.FIT_CENTER, mThumbnailImageView);
                break;

            case 1:
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException if the string cannot be parsed.
                mThumbnailImageView.setImageDrawable(new ColorDrawable(
                        Color.parseColor(mSearchResult.getSearchResultThumb())));
                break;
        }
    }

    /**
     * Implemented by SearchResultsAdapter, which handles both navigation and connection requests.
     */
    public interface SearchResultsItemViewHolderListener {

        /**
         * Called when the user clicks a search result.
         *
         * @param searchResultView The parent view of the search result
         * @param searchResult The search result
         */
        public void onSearchResultClick(View searchResultView, SearchResult searchResult);

        /**
         * Called when the person search result's add button is clicked.
         */
        public void onConnectButtonClick(SearchResult searchResult);
    }
}

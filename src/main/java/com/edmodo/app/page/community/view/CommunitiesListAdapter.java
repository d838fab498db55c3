/*
 * Shows the communities the user follows as a list, one row each, and reports row taps to the
 * fragment listener. The base adapter asks this class to create a holder and then to bind the item
 * at a position. Each holder looks up its views once and fills them from a Community on each bind:
 * avatar, name, and a subtitle picked from the community type. The holder keeps the last bound
 * community, so a tap reports the row's current item even after the row has been recycled.
 */
package com.edmodo.app.page.community.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

/**
* Adapter used to visualize the list of followed communities.
*/
public class CommunitiesListAdapter
        extends BaseRecyclerAdapter<Community> {

    /**
     * Receives taps on rows; it is called only from the holder's click listener.
     */
    private FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener mListener;

    /**
     * The base listener goes to BaseRecyclerAdapter, while this listener is kept here for row
     * taps.
     */
    public CommunitiesListAdapter(FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener listener, BaseRecyclerAdapterListener baseListener) {
        super(baseListener);

        mListener = listener;
    }

    /*
     * OVERRIDDEN: BaseRecyclerAdapter
     */

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return new CommunitiesListViewHolder(inflater.inflate(R.layout.communities_following_list_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item may be null; initializeCommunityView treats that as a row with no data.
        Community community = getItem(position);
        ((CommunitiesListViewHolder)holder).initializeCommunityView(community);
    }

    /*
     * INNER CLASS: CommunitiesListViewHolder
     */

    /**
     * View holder used to inflate and initialize community data into a view.
     */
    private class CommunitiesListViewHolder extends RecyclerView.ViewHolder {

        private ImageView mCommunityIcon;
        private TextView mCommunityTitle;
        private TextView mCommunityDescription;
        /**
         * Set on every bind and read when the row is tapped, so the tap always reports what the
         * row shows now.
         */
        private Community mCommunity;

        private CommunitiesListViewHolder(View itemView) {
            super(itemView);

            mCommunityTitle = (TextView) itemView.findViewById(R.id.TextView_communityTitle);
            mCommunityDescription = (TextView) itemView.findViewById(R.id.TextView_communityDescription);
            mCommunityIcon = (ImageView) itemView.findViewById(R.id.imageview_community_icon);

            // The click listener is set once per holder and reads mCommunity at tap time; a row
            // that was bound to null ignores taps.
            itemView.setOnClickListener(v -> {
                if (mCommunity != null) {
                    mListener.onFollowedCommunityClick(mCommunity);
                }
            });
        }

        /**
         * Every value starts empty, so a null community clears the avatar and title. Its type
         * stays at -1, which falls into the default branch, is logged, and blanks the subtitle.
         */
        private void initializeCommunityView(Community community) {
            mCommunity = community;

            String iconUrl = null;
            String title = null;
            int subtitleResId = 0;
            int communityType = -1;

            if (community != null) {
                // Avatar
                iconUrl = Util.fixUrl(community.getSmallAvatar());

                // Title
                title = community.getName();

                // Secondary line
                communityType = community.getType();
            }

            ImageUtil.loadUserAvatarImage(mCommunityIcon.getContext(), iconUrl, mCommunityIcon);

            // Title
            mCommunityTitle.setText(title);

            // Description
            switch (communityType) {
                case Community.TYPE_PUBLISHER_COMMUNITY:
                    subtitleResId = R.string.publisher_page;
                    break;
                case Community.TYPE_SUBJECT_COMMUNITY:
                    subtitleResId = R.string.subject_page;
                    break;
                case Community.TYPE_DISTRICT:
                    subtitleResId = R.string.district_page;
                    break;
                case Community.TYPE_SCHOOL:
                    subtitleResId = R.string.school_page;
                    break;
                default:
                    subtitleResId = 0;
                    // An unknown type is logged without throwing, and the row still shows with an
                    // empty subtitle.
                    ExceptionLogUtil.log(new IllegalAccessException(CommunitiesListAdapter.class.getName() + " Invalid community type: " + communityType));
                    break;
            }

            // A zero id means no subtitle. The text is set to "" so a recycled row drops the old
            // subtitle.
            if (subtitleResId != 0) {
                mCommunityDescription.setText(subtitleResId);
            } else {
                mCommunityDescription.setText("");
            }
        }
    }
}

/*
 * Fills a profile's avatar stack from a list of users, showing either one full-size avatar or two
 * or three stacked circles. The constructor looks up four image views once from a root view.
 * setAvatars leaves out the user with the given ID and picks a layout from how many users remain.
 * It loads that many small-avatar URLs through ImageUtil and then toggles visibility so only the
 * matching views show. An empty list, or one holding only the left-out user, falls back to the
 * default avatar in the single view.
 */
package com.edmodo.app.page.profile.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class that handles the logic of arranging stacked avatars
 */
public class StackedAvatarsLayoutManager {

    /**
     * Layout resource that holds the four image views the constructor looks up.
     */
    public static final int LAYOUT_ID = R.layout.stacked_avatars_layout;

    public static final int CONTAINER_VIEW_ID = R.id.stacked_avatars_container;

    private final ImageView mStackedAvatarImageViewTop;

    private final ImageView mStackedAvatarImageViewMiddle;

    private final ImageView mStackedAvatarImageViewBottom;

    private final ImageView mSingleAvatarImageView;


    /**
     * The root view must contain all four IDs, because findViewById returns null for an absent ID
     * and setAvatars would then fail on that field.
     */
    public StackedAvatarsLayoutManager(View rootView) {
        mStackedAvatarImageViewTop = (ImageView) rootView.findViewById(
                R.id.imageview_stacked_avatar_top);

        mStackedAvatarImageViewMiddle = (ImageView) rootView.findViewById(
                R.id.imageview_stacked_avatar_middle);

        mStackedAvatarImageViewBottom = (ImageView) rootView.findViewById(
                R.id.imageview_stacked_avatar_bottom);

        mSingleAvatarImageView = (ImageView) rootView.findViewById(R.id.imageview_single_avatar);
    }

    /**
     * friends must be non-null. Example: three users, with userId at index 1, gives a count of 2,
     * so the users at indices 0 and 2 go to the top and bottom views with MIDDLE radius.
     */
    public void setAvatars(List<User> friends, long userId) {
        if (friends.isEmpty()) {
            showDefaultState();
        } else {
            // Any of the four views would serve as the Context source for image loading, since
            // they share one root.
            Context context = mSingleAvatarImageView.getContext();

            int indexOfCurrentCard;

            // An ID of zero or below skips the search, so no user is left out and every entry
            // counts.
            if (userId > 0) {
                // This profile belongs to a peer - if that peer is in list, find their index
                indexOfCurrentCard = findUserPositionInList(friends, userId);
            } else {
                indexOfCurrentCard = -1;
            }
            // Count of users who will actually be shown, after the left-out user is removed.
            int totalFriend = friends.size();
            if (indexOfCurrentCard >= 0) {
                // subtract 1 if current peer is in the list
                totalFriend--;
            }

            totalFriend = Math.max(totalFriend, 0);
            // The case is chosen by that count: for example, a list holding only the left-out user
            // gives 0 and the default avatar, and five others give the default branch.
            switch (totalFriend) {
                case 0:
                    showDefaultState();
                    break;
                case 1:
                    List<String> urls = getAvatarUrls(friends, 1, indexOfCurrentCard);

                    ImageUtil.loadUserAvatarImage(context, urls.get(0), mSingleAvatarImageView);

                    show1Avatar();
                    break;
                case 2:
                    urls = getAvatarUrls(friends, 2, indexOfCurrentCard);

                    ImageUtil.loadUserAvatarImage(context,
                            urls.get(0),
                            mStackedAvatarImageViewTop,
                            ImageUtil.CircleRadius.MIDDLE);

                    ImageUtil.loadUserAvatarImage(context,
                            urls.get(1),
                            mStackedAvatarImageViewBottom,
                            ImageUtil.CircleRadius.MIDDLE);

                    show2Avatars();
                    break;
                // Three or more users: only the first three users that are not left out are shown,
                // at the smaller SMALL radius, so they fit the three-slot stack.
                default:
                    urls = getAvatarUrls(friends, 3, indexOfCurrentCard);

                    ImageUtil.loadUserAvatarImage(context,
                            urls.get(0),
                            mStackedAvatarImageViewTop,
                            ImageUtil.CircleRadius.SMALL);

                    ImageUtil.loadUserAvatarImage(context,
                            urls.get(1),
                            mStackedAvatarImageViewMiddle,
                            ImageUtil.CircleRadius.SMALL);

                    ImageUtil.loadUserAvatarImage(context,
                            urls.get(2),
                            mStackedAvatarImageViewBottom,
                            ImageUtil.CircleRadius.SMALL);

                    show3Avatars();
                    break;
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' space in the layout, so switching between
     * modes does not shift surrounding views.
     */
    private void show1Avatar() {
        mSingleAvatarImageView.setVisibility(View.VISIBLE);
        mStackedAvatarImageViewTop.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewMiddle.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * The two-avatar mode uses the top and bottom slots and leaves the middle one empty.
     */
    private void show2Avatars() {
        mSingleAvatarImageView.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewTop.setVisibility(View.VISIBLE);
        mStackedAvatarImageViewMiddle.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewBottom.setVisibility(View.VISIBLE);
    }

    private void show3Avatars() {
        mSingleAvatarImageView.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewTop.setVisibility(View.VISIBLE);
        mStackedAvatarImageViewMiddle.setVisibility(View.VISIBLE);
        mStackedAvatarImageViewBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Reached both for an empty list and when the only user in the list is the left-out one.
     */
    private void showDefaultState() {
        // Apply default avatar to the default stack card
        ImageUtil.applyDefaultAvatarToImageView(
                mSingleAvatarImageView.getContext(), mSingleAvatarImageView);
        show1Avatar();
    }

    /**
     * Finds the position of a user in the given list
     *
     * @param userId The ID of the user to find
     * @param userList The user list
     * @return -1 means user not found, otherwise the index of that user in the list
     */
    private int findUserPositionInList(List<User> userList, long userId) {
        // i is declared outside the loop so its final value shows whether the loop broke early; it
        // equals the list size when no ID matched.
        int i;
        for (i = 0; i < userList.size(); i++) {
            User friend = userList.get(i);
            if (friend.getId() == userId) {
                break;
            }
        }

        if (i < userList.size()) {
            return i;
        } else {
            return -1;
        }
    }

    /**
     * Converts the list of User objects to the list of small avatar URLs
     * @param users The input list
     * @param maxCount Maximum returned amount
     * @param excludeIndex Index of the item should be excluded
     */
    private List<String> getAvatarUrls(List<User> users, int maxCount, int excludeIndex) {
        // Stops at maxCount or the end of the list, whichever comes first; an excludeIndex of -1
        // matches no index. Example: four users, exclude 0, max 3 gives the URLs of indices 1, 2
        // and 3.
        List<String> urls = new ArrayList<>(maxCount);
        for (int i = 0; urls.size() < maxCount && i < users.size(); i++) {
            if (i != excludeIndex) {
                urls.add(users.get(i).getSmallAvatar());
            }
        }
        return urls;
    }

}

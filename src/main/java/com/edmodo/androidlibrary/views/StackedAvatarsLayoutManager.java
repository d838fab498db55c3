package com.edmodo.androidlibrary.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.library.ui.util.ImageUtil.CircleRadius;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout manager for stacked avatars.
 *
 */
public class StackedAvatarsLayoutManager {

    // The ID of the layout
    public static final int LAYOUT_ID = R.layout.stacked_avatars_layout;

    // The ID of the container view
    public static final int CONTAINER_VIEW_ID = R.id.stacked_avatars_container;



    private final ImageView mStackedAvatarImageViewTop;
    private final ImageView mStackedAvatarImageViewMiddle;
    private final ImageView mStackedAvatarImageViewBottom;
    private final ImageView mSingleAvatarImageView; // Shown for a single avatar or the default state


    public StackedAvatarsLayoutManager(View containerView) {
        mStackedAvatarImageViewTop = containerView.findViewById(R.id.imageview_stacked_avatar_top);
        mStackedAvatarImageViewMiddle =
                containerView.findViewById(R.id.imageview_stacked_avatar_middle);
        mStackedAvatarImageViewBottom =
                containerView.findViewById(R.id.imageview_stacked_avatar_bottom);
        mSingleAvatarImageView = containerView.findViewById(R.id.imageview_single_avatar);
    }

    /**
     * Shows up to three avatars, leaving out the current user. With users [A, me, B, C] and my ID,
     * the count is 3 and A, B, C are shown; with [me] alone the count is 0 and the default avatar
     * is shown.
     */
    public void setAvatars(@NonNull List<User> users, long currentUserId) {

        if (users.isEmpty()) {
            showDefaultState();
            return;
        }

        Context context = mSingleAvatarImageView.getContext();

        /* Filter out the current user by finding his position in the list. If his position in the
         * list is not negative, his position will be excluded in the list of avatar URLs
         */
        int currentUserPosition;
        // IDs of 0 or below are treated as no current user, so nobody is excluded.
        if (currentUserId > 0) {
            currentUserPosition = findUserPositionInList(users, currentUserId);
        } else {
            currentUserPosition = -1; // Don't exclude anyone
        }


        // Get the number of recipients. If the current user is included, exclude him
        int numberOfAvatars;
        if (currentUserPosition >= 0) {
            // Only the first match is excluded; a duplicate entry of the current user would still
            // be counted and shown.
            numberOfAvatars = users.size() - 1;
        } else {
            numberOfAvatars = users.size();
        }

        // Only allow positive values and zero
        numberOfAvatars = Math.max(numberOfAvatars, 0);

        List<String> avatarUrlList;
        // Four or more users still show only three stacked avatars.
        switch (numberOfAvatars) {
            case 0:
                showDefaultState();
                break;

            case 1:
                avatarUrlList = getAvatarUrls(users, 1, currentUserPosition);
                // A single avatar uses the larger standalone image view rather than the stack.
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(0), mSingleAvatarImageView);
                show1Avatar();
                break;

            case 2:
                avatarUrlList = getAvatarUrls(users, 2, currentUserPosition);
                // Two avatars use the top and bottom views with the middle hidden; three use all
                // three at the smaller radius.
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(0),
                        mStackedAvatarImageViewTop, CircleRadius.MIDDLE);
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(1),
                        mStackedAvatarImageViewBottom, CircleRadius.MIDDLE);
                show2Avatars();
                break;

            default:
                avatarUrlList = getAvatarUrls(users, 3, currentUserPosition);
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(0),
                        mStackedAvatarImageViewTop, CircleRadius.SMALL);
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(1),
                        mStackedAvatarImageViewMiddle, CircleRadius.SMALL);
                ImageUtil.loadUserAvatarImage(context, avatarUrlList.get(2),
                        mStackedAvatarImageViewBottom, CircleRadius.SMALL);
                show3Avatars();
                break;
        }
    }

    private void show1Avatar() {
        mSingleAvatarImageView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the container keeps its size whichever set is shown.
        mStackedAvatarImageViewTop.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewMiddle.setVisibility(View.INVISIBLE);
        mStackedAvatarImageViewBottom.setVisibility(View.INVISIBLE);
    }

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

    private void showDefaultState() {
        Context context = mSingleAvatarImageView.getContext();
        // Used for an empty list and for a list holding only the current user.
        ImageUtil.applyDefaultAvatarToImageView(context, mSingleAvatarImageView);
        show1Avatar();
    }

    /**
     * Iterates through the list of users and finds the specified {@code userId}'s position.
     *
     * @param recipients The list of users to search.
     * @param userId The user ID to search.
     * @return The index of the {@code userId}. A negative number is returned if it couldn't be
     *      found.
     */
    private int findUserPositionInList(@NonNull List<User> recipients, long userId) {
        // Stays -1 when no user matches, which the caller treats as "exclude nobody".
        int currentUserPosition = -1;
        for (int i = 0; i < recipients.size(); i++) {
            User recipient = recipients.get(i);
            if (recipient.getId() == userId) {
                currentUserPosition = i;
                break;
            }
        }
        return currentUserPosition;
    }

    /**
     * Gets the URLs of the avatar images. User avatars will be fetched based on the ordering of
     * {@code users} and skips over {@code excludedIndex}. The list of avatar images
     * returned could be primarily useful for displaying in the {@link StackedAvatarsLayoutManager}.
     * Individual recipients can be accessed via indexes, i.e. getting the first recipient is the
     * same as getting {@link List#get(int)} with index 0.
     *
     * @param users The users to extract the avatar URLs from.
     * @param maxAmount The max amount to get.
     * @param excludedIndex The index to exclude from {@code users}. This will have priority over
     *  {@code maxAmount}.
     * @return A list of URLs that point to the avatar images of the recipients.
     */
    private List<String> getAvatarUrls(@NonNull List<User> users, int maxAmount,
            int excludedIndex) {

        List<String> avatarUrls = new ArrayList<>(maxAmount);
        // Stops at maxAmount or the end of the list; the excluded index is skipped without using
        // up the quota, so the caller's count guarantees enough entries.
        for (int index = 0; avatarUrls.size() < maxAmount && index < users.size(); index++) {
            if (index != excludedIndex) {
                User recipient = users.get(index);
                String avatarUrl = recipient.getSmallAvatar();
                avatarUrls.add(avatarUrl);
            }
        }

        return avatarUrls;
    }
}

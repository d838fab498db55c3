/*
 * A compound view that shows up to three circular user avatars and a pluralized count of people
 * who found a collection useful. The constructors inflate a fixed layout and cache its child
 * views. After that, showFeedbackUser fills them from a feedback object, and
 * setFindUsefulCountTextViewColor can recolor the count text.
 */
package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class CollectionFindUsefulCountView extends LinearLayout {
    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private TextView mTvFindUsefulCount;

    public CollectionFindUsefulCountView(Context context) {
        this(context, null);
    }

    public CollectionFindUsefulCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.collection_find_useful_count, this);
        mIvAvatar1 = findViewById(R.id.iv_avatar1);
        mIvAvatar2 = findViewById(R.id.iv_avatar2);
        mIvAvatar3 = findViewById(R.id.iv_avatar3);
        mTvFindUsefulCount = findViewById(R.id.tv_find_useful_count);
    }

    public void setFindUsefulCountTextViewColor(int color) {
        if (mTvFindUsefulCount != null) {
            // The color argument is a color resource id, resolved through the view's resources.
            mTvFindUsefulCount.setTextColor(getResources().getColor(color));
        }
    }

    public void showFeedbackUser(DiscoverCollection.Feedback feedback) {
        // A null feedback leaves the views as they were.
        if (feedback == null) return;

        List<DiscoverCollection.Feedback.User> users = feedback.getUsers();
        // A null user list counts as empty, which hides all three avatars. Each slot shows only
        // when the list is long enough and that entry is non-null; for example, a list of two
        // hides the third avatar.
        int count = users != null ? users.size() : 0;

        if (count > 0 && users.get(0) != null) {
            mIvAvatar1.setVisibility(VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar1.getContext(), users.get(0).getAvatarUrl(), mIvAvatar1, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar1.setVisibility(GONE);
        }

        if (count > 1 && users.get(1) != null) {
            mIvAvatar2.setVisibility(VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar2.getContext(), users.get(1).getAvatarUrl(), mIvAvatar2, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar2.setVisibility(GONE);
        }

        if (count > 2 && users.get(2) != null) {
            mIvAvatar3.setVisibility(VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar3.getContext(), users.get(2).getAvatarUrl(), mIvAvatar3, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar3.setVisibility(GONE);
        }

        // The count comes from feedback.getCount(), not the list size, so the text is independent
        // of how many avatars are shown.
        mTvFindUsefulCount.setText(BaseEdmodoContext.getQuantityString(R.plurals.find_collection_useful_count, feedback.getCount()));
    }
}

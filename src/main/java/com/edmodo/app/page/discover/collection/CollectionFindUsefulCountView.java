/*
 * Compound view that shows up to three avatars of users who found a collection useful, next to a
 * pluralised count text. The constructor inflates its layout into itself and caches the views, so
 * showFeedbackUser and the color setter can be called at any time afterwards.
 */
package com.edmodo.app.page.discover.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class CollectionFindUsefulCountView extends LinearLayout {

    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private TextView mTvFindUsefulCount;

    public CollectionFindUsefulCountView(Context context) {
        // An instance created in code delegates with no attributes, so both constructors run
        // initView.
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

    /**
     * Takes a color resource id, not a color value; the id is resolved through the view's
     * resources.
     */
    public void setFindUsefulCountTextViewColor(int colorId) {
        if (mTvFindUsefulCount != null) {
            mTvFindUsefulCount.setTextColor(getResources().getColor(colorId));
        }
    }

    public void showFeedbackUser(DiscoverCollection.Feedback feedback) {
        // With null feedback nothing is touched, so the avatars and the text keep whatever they
        // showed before.
        if (feedback == null) {
            return;
        }

        List<DiscoverCollection.Feedback.User> users = feedback.getUsers();
        // Slot i is shown only when the list has more than i entries and entry i is non-null. For
        // example, two users show avatars 1 and 2 and hide avatar 3 with GONE, and users beyond
        // the third are not displayed.
        int size = (users != null) ? users.size() : 0;

        if (size > 0 && users.get(0) != null) {
            mIvAvatar1.setVisibility(VISIBLE);

            ImageUtil.loadUserAvatarImage(mIvAvatar1.getContext(),
                    users.get(0).getAvatarUrl(),
                    mIvAvatar1,
                    ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar1.setVisibility(GONE);
        }

        if (size > 1 && users.get(1) != null) {
            mIvAvatar2.setVisibility(VISIBLE);

            ImageUtil.loadUserAvatarImage(mIvAvatar2.getContext(),
                    users.get(1).getAvatarUrl(),
                    mIvAvatar2,
                    ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar2.setVisibility(GONE);
        }

        if (size > 2 && users.get(2) != null) {
            mIvAvatar3.setVisibility(VISIBLE);

            ImageUtil.loadUserAvatarImage(mIvAvatar3.getContext(),
                    users.get(2).getAvatarUrl(),
                    mIvAvatar3,
                    ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar3.setVisibility(GONE);
        }

        // The count comes from the feedback itself, not from the size of the users list, and it
        // selects the plural form of the resource.
        mTvFindUsefulCount.setText(Edmodo.getQuantityString(R.plurals.find_collection_useful_count, feedback.getCount()));
    }
}

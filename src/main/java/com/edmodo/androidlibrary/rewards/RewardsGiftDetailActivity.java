/*
 * Hosts the gift detail screen under the gifts title with a back button. createIntent packs the
 * user reward and the gift item into the intent as extras. The main content starts as
 * RewardsGiftDetailFragment. When that fragment reports a successful redemption through its
 * listener, the activity swaps in the result fragment.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;

public class RewardsGiftDetailActivity extends BaseActivity implements RewardsGiftDetailFragment.RewardsGiftDetailFragmentListener {

    public static Intent createIntent(Context context, UserReward userRewards, RewardsGiftItem giftItem) {
        Intent intent = new Intent(context, RewardsGiftDetailActivity.class);

        // These key strings must match the ones used wherever the extras are read back. Passing
        // the objects to putExtra requires them to be Serializable or Parcelable.
        intent.putExtra("user_rewards", userRewards);
        intent.putExtra("rewards_gift_item", giftItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gifts);
        // Set back button at action bar
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return RewardsGiftDetailFragment.newInstance();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rewards_gift_detail;
    }

    @Override
    public void redeemRewardsSuccess() {
        // Replaces whatever is in content_frame, so the detail view gives way to the redemption
        // result in the same activity.
        ActivityExtension.replaceFragment(this, R.id.content_frame, RewardsGiftDetailResultFragment.newInstance());
    }
}

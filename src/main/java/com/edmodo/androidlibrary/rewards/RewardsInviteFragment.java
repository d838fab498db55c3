package com.edmodo.androidlibrary.rewards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsReferral;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetRewardsReferralRequest;
import com.edmodo.app.util.ActivityUtil;

/**
 * Invites other teachers to earn points: shows the member's referral link and shares it. The
 * screen that opened it (extra "utm_source") is carried in the shared link.
 */
public class RewardsInviteFragment extends BaseFragment {

    private TextView mReferralUrlTextView;
    private String mReferralUrl;

    public static RewardsInviteFragment newInstance() {
        return new RewardsInviteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rewards_invite_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReferralUrlTextView = view.findViewById(R.id.tv_referral_url);
        view.findViewById(R.id.btn_share_referral).setOnClickListener(v -> shareReferralUrl());

        showLoadingView();
        refreshData();
    }

    @Override
    public void refreshData() {
        new GetRewardsReferralRequest(new NetworkCallback<RewardsReferral>() {
            @Override
            public void onSuccess(RewardsReferral referral) {
                mReferralUrl = referral == null ? null : withUtmSource(referral.getReferralUrl());
                if (TextUtils.isEmpty(mReferralUrl)) {
                    showNoDataView();
                } else {
                    mReferralUrlTextView.setText(mReferralUrl);
                    setRefreshing(false);
                    showNormalView();
                }
            }

            @Override
            public void onError(NetworkError error) {
                showErrorView();
            }
        }).addToQueue(this);
    }

    /**
     * The link tagged with the screen the invite was opened from, when one was given.
     */
    private String withUtmSource(String url) {
        String utmSource = getActivity() == null ? null : getActivity().getIntent().getStringExtra("utm_source");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(utmSource)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("utm_source", utmSource).build().toString();
    }

    private void shareReferralUrl() {
        if (TextUtils.isEmpty(mReferralUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mReferralUrl);
        ActivityUtil.startActivity(this, Intent.createChooser(intent, getString(R.string.share)));
    }
}

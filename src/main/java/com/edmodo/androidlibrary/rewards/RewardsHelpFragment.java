/*
 * Rewards help screen with a close button and three rows. Each row opens a web page in
 * `OneTimeTokenWebViewActivity`, built from an `AppSettings` path and a title string. Closing
 * reads and clears a per-user boolean kept in `getNotClearedUserPref`. On the first close it sends
 * the user on to `RewardsMainActivity`; later closes just finish.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.SharedPrefUtil;

public class RewardsHelpFragment extends BaseFragment {

    public static RewardsHelpFragment newInstance() {
        return new RewardsHelpFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rewards_help_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_rewards_help_close).setOnClickListener(v -> onClose());
        view.findViewById(R.id.iv_rewards_help_container).setOnClickListener(v ->
                onGoToEdmodoRewardsHelp());
        view.findViewById(R.id.iv_rewards_help_faq_container).setOnClickListener(v ->
                onGoToRewardsFaq());
        view.findViewById(R.id.iv_rewards_help_service_container).setOnClickListener(v ->
                onGoToRewardsTermsOfService());
    }

    public void onClose() {
        // On the first close, open the rewards main screen and stop showing the help
        if (SharedPrefUtil.getNotClearedUserPref().getBoolean("current_user_show_rewards_help", true)) {
            ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), RewardsMainActivity.class));
            SharedPrefUtil.getNotClearedUserPref().putBoolean("current_user_show_rewards_help", false);
        }

        // `getActivity` is null once the fragment is detached, so `finish` runs only while it is
        // attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The three link handlers differ only in the `AppSettings` path and the title resource passed
     * to `createIntent`.
     */
    public void onGoToEdmodoRewardsHelp() {
        Intent intent = OneTimeTokenWebViewActivity.createIntent(
                getActivity(),
                null,
                AppSettings.getRewardsHelpPath(),
                getString(R.string.edmodo_rewards_help));

        ActivityUtil.startActivity(getActivity(), intent);
    }

    public void onGoToRewardsFaq() {
        Intent intent = OneTimeTokenWebViewActivity.createIntent(
                getActivity(),
                null,
                AppSettings.getRewardsFaqPath(),
                getString(R.string.faq));

        ActivityUtil.startActivity(getActivity(), intent);
    }

    public void onGoToRewardsTermsOfService() {
        Intent intent = OneTimeTokenWebViewActivity.createIntent(
                getActivity(),
                null,
                AppSettings.getRewardsTermsOfServicePath(),
                getString(R.string.edmodo_rewards_terms_of_service));

        ActivityUtil.startActivity(getActivity(), intent);
    }
}

/*
 * Confirmation screen shown after a gift is redeemed. It shows the session email inside a
 * formatted message, with the email text styled, and a done button that closes the hosting
 * activity.
 */
package com.edmodo.androidlibrary.rewards;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;

public class RewardsGiftDetailResultFragment extends BaseFragment {

    private TextView mDoneButton;
    private TextView mEmailTextView;

    public static RewardsGiftDetailResultFragment newInstance() {
        return new RewardsGiftDetailResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rewards_gift_detail_result_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDoneButton = (TextView) view.findViewById(R.id.tv_rewards_gift_result_done);
        mEmailTextView = (TextView) view.findViewById(R.id.tv_rewards_gift_result_email);

        mDoneButton.setOnClickListener(clickedView -> onDoneClick());

        //set the email text
        String email = Session.getCurrentUserEmail();
        // The email is used both as the format argument and as the rule's text, so the same
        // substring inside the message gets the black styling.
        LinkifiedText text = new LinkifiedText(
                email,
                R.color.black,
                true,
                null
        );
        mEmailTextView.setText(LinkUtil.linkifyString(getString(R.string.rewards_email_check, email),
                new LinkifiedRule[]{text}
        ));
        // Needed so the spans from linkifyString can handle touch.
        mEmailTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onDoneClick() {
        // The null check covers a click that arrives after the fragment has detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

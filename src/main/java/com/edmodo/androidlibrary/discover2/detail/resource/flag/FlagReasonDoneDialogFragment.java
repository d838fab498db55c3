/*
 * Last sheet of the report flow, opened after a successful post. It shows a line whose
 * community-guide part opens the guidelines URL in a custom tab, plus a Done button that only
 * dismisses. newInstance attaches an empty bundle, and nothing reads from it.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;

public class FlagReasonDoneDialogFragment extends ShowOnResumeBottomSheetDialogFragment {
    private TextView mTvReadGuide;
    private Button mBtnDone;

    public static FlagReasonDoneDialogFragment newInstance() {
        FlagReasonDoneDialogFragment fragment = new FlagReasonDoneDialogFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_resource_flag_reason_done;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }

        initView(getView());
    }

    private void initView(View view) {
        mTvReadGuide = view.findViewById(R.id.tv_read_guide);
        mBtnDone = view.findViewById(R.id.btn_done);

        mTvReadGuide.setText(getReadGuide());
        // Without LinkMovementMethod the clickable span in the text would not receive taps.
        mTvReadGuide.setMovementMethod(LinkMovementMethod.getInstance());

        mBtnDone.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Builds "<read_edmodo> <community_guide>" and attaches a link-coloured rule with a click
     * handler to the guide label only, so only that part opens the guidelines page.
     */
    private Spannable getReadGuide() {
        String communityGuideLabel = getString(R.string.community_guide);

        LinkifiedText communityGuideTextSpan = new LinkifiedText(communityGuideLabel,
                LinkUtil.COLOR_LINK, false, v -> {
            BrowserUtil.launchEdmodoCustomTab(getActivity(), AppSettings.getCommunityGuidelinesUrl());
        });

        return LinkUtil.linkifyString(getString(R.string.read_edmodo) + " " + communityGuideLabel, new LinkifiedRule[]{communityGuideTextSpan});
    }
}

/*
 * First sheet of the report flow. It fetches the reasons for "discover_resource", lists them with
 * single selection, and Next hands the chosen reason and the source id to the additional-info
 * sheet. A reason passed in through the arguments (as Back on the next sheet does) is marked
 * selected by id when the list arrives, and it leaves Next enabled. Without one, Next starts
 * disabled until a row is tapped. initView runs before getFlagReason because the network callback
 * adds items to mAdapter.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetFlagReasonRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;

import java.util.List;

public class FlagReasonSelectDialogFragment extends ShowOnResumeBottomSheetDialogFragment {
    private RecyclerView mRvReason;
    private TextView mTvReadGuide;
    private Button mBtnNext;
    private Long mSourceId;

    private FlagReason mSelectedFlagReason;

    private FlagReasonSelectAdapter mAdapter;

    public static FlagReasonSelectDialogFragment newInstance(long sourceId, FlagReason flagReason) {
        FlagReasonSelectDialogFragment fragment = new FlagReasonSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("source_id", sourceId);
        bundle.putParcelable("flag_reason", flagReason);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_resource_flag_reason_select;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() == null) {
            return;
        }

        if (getArguments() != null) {
            mSourceId = getArguments().getLong("source_id");
            mSelectedFlagReason = getArguments().getParcelable("flag_reason");
        }

        initView(getView());
        getFlagReason();
    }

    private void initView(View view) {
        mRvReason = view.findViewById(R.id.recycler_view);
        mTvReadGuide = view.findViewById(R.id.tv_read_guide);
        mBtnNext = view.findViewById(R.id.btn_next);

        mRvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FlagReasonSelectAdapter(position -> onItemClick(position));
        mRvReason.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged calls in onItemClick redraw rows without a
        // change animation.
        mRvReason.setItemAnimator(null);

        // Next is enabled only once mSelectedFlagReason is set, either from the arguments or by
        // onItemClick, so the next sheet always receives a reason.
        mBtnNext.setOnClickListener(v -> {
            showFlagReasonAdditionalDialog();
            dismiss();
        });
        if (mSelectedFlagReason == null) {
            mBtnNext.setEnabled(false);
        }

        mTvReadGuide.setText(getReadGuide());
        mTvReadGuide.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showFlagReasonAdditionalDialog() {
        FlagReasonAdditionalDialogFragment dialogFragment = FlagReasonAdditionalDialogFragment.newInstance(mSourceId, mSelectedFlagReason);

        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                dialogFragment.show(fragmentManager, FlagReasonAdditionalDialogFragment.class.getSimpleName());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private Spannable getReadGuide() {
        String communityGuideLabel = getString(R.string.community_guide);

        LinkifiedText communityGuideTextSpan = new LinkifiedText(communityGuideLabel,
                LinkUtil.COLOR_LINK, false, v -> {
            BrowserUtil.launchEdmodoCustomTab(getActivity(), AppSettings.getCommunityGuidelinesUrl());
        });

        return LinkUtil.linkifyString(getString(R.string.read_edmodo) + " " + communityGuideLabel, new LinkifiedRule[]{communityGuideTextSpan});
    }

    /**
     * Example: with three rows, row 0 selected and row 2 tapped, row 2 is set and notified, row 0
     * is cleared and notified, and row 1 is left untouched. Tapping the row that is already
     * selected only reassigns mSelectedFlagReason and notifies nothing.
     */
    private void onItemClick(int position) {
        mBtnNext.setEnabled(true);

        // Single selection: mark the clicked reason and clear any other selected one.
        List<FlagReason> flagReasonList = mAdapter.getList();
        for (int i = 0; i < flagReasonList.size(); i++) {
            FlagReason flagReason = flagReasonList.get(i);

            if (i == position) {
                mSelectedFlagReason = flagReason;

                if (!flagReason.isSelect()) {
                    flagReason.setSelect(true);
                    mAdapter.notifyItemChanged(position, false);
                }
            } else {
                if (flagReason.isSelect()) {
                    flagReason.setSelect(false);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void getFlagReason() {
        GetFlagReasonRequest request = new GetFlagReasonRequest("discover_resource", new NetworkCallback<List<FlagReason>>() {
            @Override
            public void onSuccess(List<FlagReason> flagReasonList) {
                // A null list leaves the adapter empty and shows no toast, unlike a network error.
                if (flagReasonList == null) {
                    return;
                }

                if (mSelectedFlagReason != null) {
                    for (FlagReason flagReason : flagReasonList) {
                        // The passed reason is matched by id rather than by reference, so the
                        // freshly fetched item with the same id is the one that gets marked.
                        if (flagReason.getId() == mSelectedFlagReason.getId()) {
                            flagReason.setSelect(true);
                        }
                    }
                }

                mAdapter.add(flagReasonList);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        });

        request.addToQueue(this);
    }
}

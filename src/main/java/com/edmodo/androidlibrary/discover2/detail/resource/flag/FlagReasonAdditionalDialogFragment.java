/*
 * Second sheet of a flow for reporting a resource. It shows the reason chosen on the previous
 * sheet, takes optional free text and posts the report. The source id and reason arrive through
 * the bundle built by newInstance and are read in onActivityCreated before initView uses them.
 * Back reopens the select sheet with the same id and reason, so that sheet comes back with the
 * earlier choice marked. A successful post opens the done sheet, posts a report-success event and
 * dismisses this sheet; a failed post only shows an error toast, so the sheet stays open for
 * another try.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.PostFlaggedResourceRequest;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;

public class FlagReasonAdditionalDialogFragment extends ShowOnResumeBottomSheetDialogFragment {
    private ImageView mIvBack;
    private TextView mTvSelectedReason;
    private TextView mTvProviderMoreInfoLabel;
    private EditText mEtMoreInfo;
    private Button mBtnReport;
    /**
     * Boxed, and only set when onActivityCreated finds arguments.
     */
    private Long mSourceId;
    private FlagReason mSelectedFlagReason;

    /**
     * The keys "source_id" and "flag_reason" must match the ones read in onActivityCreated. The
     * reason travels as a Parcelable so it can be restored with the arguments.
     */
    public static FlagReasonAdditionalDialogFragment newInstance(long sourceId, FlagReason flagReason) {
        FlagReasonAdditionalDialogFragment fragment = new FlagReasonAdditionalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("source_id", sourceId);
        bundle.putParcelable("flag_reason", flagReason);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_resource_flag_reason_additional;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a view there is nothing to bind, so the arguments are not read either and the
        // fields stay unset.
        if (getView() == null) {
            return;
        }

        if (getArguments() != null) {
            mSourceId = getArguments().getLong("source_id");
            mSelectedFlagReason = getArguments().getParcelable("flag_reason");
        }

        initView(getView());
    }

    private void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mTvSelectedReason = view.findViewById(R.id.tv_selected_reason);
        mTvProviderMoreInfoLabel = view.findViewById(R.id.tv_provider_more_info_label);
        mEtMoreInfo = view.findViewById(R.id.et_more_info);
        mBtnReport = view.findViewById(R.id.btn_report);

        // The select sheet is shown through this fragment's manager before dismiss, while that
        // manager is still reachable.
        mIvBack.setOnClickListener(v -> {
            showFlagReasonSelectedDialog();
            dismiss();
        });

        mTvSelectedReason.setText(getSelectedReason());

        mTvProviderMoreInfoLabel.setText(getProviderMoreInfoLabel());

        mBtnReport.setOnClickListener(v -> {
            onClickReportBtn();
        });
    }

    private void showFlagReasonSelectedDialog() {
        FlagReasonSelectDialogFragment dialogFragment = FlagReasonSelectDialogFragment.newInstance(mSourceId, mSelectedFlagReason);

        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                dialogFragment.show(fragmentManager, FlagReasonSelectDialogFragment.class.getSimpleName());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void showFlagReasonDoneDialog() {
        FlagReasonDoneDialogFragment dialogFragment = FlagReasonDoneDialogFragment.newInstance();

        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                dialogFragment.show(fragmentManager, FlagReasonDoneDialogFragment.class.getSimpleName());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the text "<selected>: <reason>". A rule for the "selected" prefix gives it the gray
     * content colour and has a null click listener. For example, with the resource text "Selected"
     * and the reason "Spam", the result is "Selected: Spam" with only "Selected" grayed. This
     * needs mSelectedFlagReason to be non-null.
     */
    private Spannable getSelectedReason() {
        String selected = getString(R.string.selected);

        LinkifiedText selectSpan = new LinkifiedText(selected, R.color.gray_content_text, false, null);

        return LinkUtil.linkifyString(selected + ": " + mSelectedFlagReason.getReasonTranslationFallback(),
                new LinkifiedRule[] {selectSpan});
    }

    /**
     * Same pattern as getSelectedReason: "<provide_more_information> (<optional>)", with only the
     * bracketed part grayed.
     */
    private Spannable getProviderMoreInfoLabel() {
        String optional = "(" + getString(R.string.optional) + ")";

        LinkifiedText optionalSpan = new LinkifiedText(optional, R.color.gray_content_text, false, null);

        return LinkUtil.linkifyString(getString(R.string.provide_more_information) + " " + optional,
                new LinkifiedRule[] {optionalSpan});
    }

    private void onClickReportBtn() {
        // The text is sent as typed; it may be empty because the field is optional.
        String moreInfo = mEtMoreInfo.getText().toString();

        // "discover_resource" is the same type string that the select sheet uses to fetch the
        // reasons.
        PostFlaggedResourceRequest request = new PostFlaggedResourceRequest("discover_resource", mSourceId, mSelectedFlagReason.getId(), moreInfo, new NetworkCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                // The done sheet is shown before dismiss so that getFragmentManager still returns
                // this fragment's manager.
                showFlagReasonDoneDialog();

                EventBusUtil.post(new SubscribeEvent.ResourceReportSuccess(mSourceId));

                dismiss();
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
            }
        });

        request.addToQueue(this);
    }
}

/*
 * Binds a stream card that shows onboarding checklist progress in one of two states held by the
 * model's collapsed flag. Collapsed, the header reports completed against total items with a
 * progress bar. Expanded, it shows an app-icon avatar, the items in a nested RecyclerView and a
 * help link. Tapping the menu arrow flips the flag on the model itself, rebinds through
 * showChecklists and then tells the MessageCallback, so the caller can keep the new state.
 * hideView takes the card out of layout.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.onboarding.ChecklistItem;
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.app.page.common.EdmodoWebViewActivity;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class OnboardingChecklistsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_onboarding_checklists;

    private View mRootView;
    private ImageView mAvatarIv;
    private ImageView mMenuIv;
    private TextView mProcessTv;
    private ProgressBar mProgressBar;
    private TextView mSenderDateTv;
    private TextView mSenderRecipientTv;
    private LinearLayout mMainContainerLl;
    private RecyclerView mChecklistsRv;
    private TextView mHelpTv;

    private final OnboardingCheckboxItemAdapter mAdapter;
    private final MessageCallback mCallback;

    public OnboardingChecklistsViewHolder(View view, MessageCallback callback) {
        super(view);
        mCallback = callback;

        mRootView = view.findViewById(R.id.root_view);
        mAvatarIv = view.findViewById(R.id.image_view_avatar);
        mMenuIv = view.findViewById(R.id.image_view_menu_2);
        mProcessTv = view.findViewById(R.id.textview_process);
        mProgressBar = view.findViewById(R.id.progressbar_process);
        mSenderDateTv = view.findViewById(R.id.textview_date);
        mSenderRecipientTv = view.findViewById(R.id.textview_sender_recipient);
        mMainContainerLl = view.findViewById(R.id.linearlayout_widget_main_container);
        mChecklistsRv = view.findViewById(R.id.recyclerview_checklists);
        mHelpTv = view.findViewById(R.id.textview_help);

        // The adapter, layout manager and divider are set once per holder here, because adding the
        // decoration on each bind would stack another divider every time. The same callback is
        // handed to the adapter for its rows.
        mAdapter = new OnboardingCheckboxItemAdapter(callback);
        mChecklistsRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mChecklistsRv.setAdapter(mAdapter);
        mChecklistsRv.addItemDecoration(new EdmodoDividerItemDecoration(view.getContext(),
                DividerItemDecoration.VERTICAL));


    }

    /**
     * Both branches set the visibility of the header views, so a recycled holder shows only the
     * state of the checklists it is given now.
     */
    public void showChecklists(OnboardingChecklists onboardingChecklists) {
        List<ChecklistItem> items = onboardingChecklists.getChecklist();
        List<Boolean> completed = onboardingChecklists.getCompletd();
        if (onboardingChecklists.getCollapsed()) {
            mAvatarIv.setVisibility(View.GONE);
            mSenderRecipientTv.setText(itemView.getResources().getString(R.string.classroom_setup));
            mProcessTv.setVisibility(View.VISIBLE);
            // The counts are list sizes: with 2 entries in the completed list and 5 checklist
            // items, the string is formatted with 2 and 5, and the bar below gets max 5 and
            // progress 2.
            mProcessTv.setText(itemView.getResources().getString(R.string.x_by_y_completed,
                    completed.size(), items.size()));
            mProgressBar.setMax(items.size());
            mProgressBar.setProgress(completed.size());
            mProgressBar.setVisibility(View.VISIBLE);
            mMenuIv.setImageResource(R.drawable.ic_svg_arrow_down_gray);

            mMainContainerLl.setVisibility(View.GONE);
        } else {
            ImageUtil.loadUserAvatarImage(mAvatarIv.getContext(), R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher, mAvatarIv, ImageUtil.CircleRadius.MIDDLE);
            mSenderRecipientTv.setText(itemView.getResources().getString(R.string.edmodo));
            mProgressBar.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the text's space in the header layout while it is
            // hidden.
            mProcessTv.setVisibility(View.INVISIBLE);
            mAvatarIv.setVisibility(View.VISIBLE);
            mAdapter.setCompleted(items);
            mMainContainerLl.setVisibility(View.VISIBLE);
            mMenuIv.setImageResource(R.drawable.ic_svg_arrow_up_gray);
            mHelpTv.setOnClickListener(view -> onGoToHelp());
        }

        // The listener is replaced on every bind so it captures the current model. The flag is
        // flipped and the card redrawn before the callback runs, so the callback sees the new
        // state. Without a callback the tap does nothing.
        mMenuIv.setOnClickListener(view -> {
            if (mCallback != null) {
                onboardingChecklists.setCollapsed(!onboardingChecklists.getCollapsed());
                showChecklists(onboardingChecklists);
                mCallback.onCollapseItem(onboardingChecklists);
            }
        });
    }

    private void onGoToHelp() {
        ActivityUtil.startActivity(itemView.getContext(), EdmodoWebViewActivity.createIntent(
                itemView.getResources().getString(R.string.help),
                AppSettings.current.getHelpCenterPath(), null));
    }

    /**
     * Zeroes only the top margin, keeping left, right and bottom, and sets the root GONE, so the
     * card leaves neither a gap nor content in the list.
     */
    public void hideView() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)mRootView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        mRootView.setLayoutParams(layoutParams);
        mRootView.setVisibility(View.GONE);
    }

}

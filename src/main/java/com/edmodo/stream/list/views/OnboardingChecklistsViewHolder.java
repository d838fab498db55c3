/*
 * Shows the onboarding checklist card in the stream, either as a collapsed summary or expanded
 * with the full list in a nested RecyclerView. The constructor finds the views and sets up the
 * nested list and its adapter once. showChecklists switches the views by the model's collapsed
 * flag. The menu arrow flips that flag, redraws by calling showChecklists again and then tells the
 * callback. hideView removes the whole card from view.
 */
package com.edmodo.stream.list.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.EdmodoWebViewActivity;
import com.edmodo.app.model.datastructure.onboarding.ChecklistItem;
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class OnboardingChecklistsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_onboarding_checklists;

    private ImageView mAvatarIv;
    private ImageView mMenuIv;
    private TextView mProcessTv;
    private ProgressBar mProgressBar;
    private TextView mSenderDateTv;
    private TextView mSenderRecipientTv;
    private LinearLayout mMainContainerLl;
    private View mRootView;

    /**
     * Created once per holder and reused for every bind; the nested list keeps this adapter for
     * its lifetime.
     */
    private final OnboardingCheckboxItemAdapter mAdapter;
    private final MessageCallback mCallback;
    private RecyclerView mChecklistsRv;
    private TextView mHelpTv;

    /**
     * Fixed help page opened in the in-app web view by onGoToHelp.
     */
    private static final String HELP_CENTER_URL = "https://support.helpdesk.example/hc";

    public OnboardingChecklistsViewHolder(View view, MessageCallback callback) {
        super(view);
        mCallback = callback;
        mRootView = view.findViewById(R.id.root_view);
        mAvatarIv = (ImageView) view.findViewById(R.id.image_view_avatar);
        mMenuIv = (ImageView) view.findViewById(R.id.image_view_menu_2);
        mProcessTv = (TextView) view.findViewById(R.id.textview_process);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_process);
        mSenderDateTv = (TextView) view.findViewById(R.id.textview_date);
        mSenderRecipientTv = (TextView) view.findViewById(R.id.textview_sender_recipient);
        mMainContainerLl = view.findViewById(R.id.linearlayout_widget_main_container);

        mChecklistsRv = view.findViewById(R.id.recyclerview_checklists);
        mHelpTv =view.findViewById(R.id.textview_help);

        mAdapter = new OnboardingCheckboxItemAdapter(callback);
        mChecklistsRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mChecklistsRv.setAdapter(mAdapter);
        mChecklistsRv.addItemDecoration(
                new EdmodoDividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
    }

    public void showChecklists(final OnboardingChecklists checklistItem) {
        List<ChecklistItem> checklistItems = checklistItem.getChecklist();
        // The size of this list is used as the number of finished items, not the true values
        // inside it.
        List<Boolean> completed = checklistItem.getCompletd();

        if (checklistItem.getCollapsed()) {
            //Collapsed

            mAvatarIv.setVisibility(View.GONE);

            mSenderRecipientTv.setText(itemView.getResources().getString(com.edmodo.androidlibrary.R.string.classroom_setup));

            mProcessTv.setVisibility(View.VISIBLE);
            // Example: 2 entries in completed and 5 checklist items give the text filled with 2
            // and 5, and a bar with max 5 at progress 2.
            mProcessTv.setText(itemView.getResources().getString(com.edmodo.androidlibrary.R.string.x_by_y_completed, completed.size(), checklistItems.size()));

            mProgressBar.setMax(checklistItems.size());
            mProgressBar.setProgress(completed.size());
            mProgressBar.setVisibility(View.VISIBLE);

            // The down arrow marks the collapsed state, and the list container is hidden, so only
            // the summary line and progress bar remain.
            mMenuIv.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_svg_arrow_down_gray);

            mMainContainerLl.setVisibility(View.GONE);
        } else {
            //Expand

            ImageUtil.loadUserAvatarImage(mAvatarIv.getContext(), com.edmodo.androidlibrary.R.mipmap.ic_launcher, com.edmodo.androidlibrary.R.mipmap.ic_launcher, mAvatarIv, ImageUtil.CircleRadius.MIDDLE);
            mSenderRecipientTv.setText(itemView.getResources().getString(R.string.edmodo));

            // The expanded form hides the summary bar and shows the avatar and list container
            // instead.
            mProgressBar.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the progress text's space in the layout while it is
            // hidden.
            mProcessTv.setVisibility(View.INVISIBLE);
            mAvatarIv.setVisibility(View.VISIBLE);

            // The adapter ignores an empty list, so an empty checklist leaves whatever rows it
            // showed before.
            mAdapter.setCompleted(checklistItems);

            mMainContainerLl.setVisibility(View.VISIBLE);

            mMenuIv.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_svg_arrow_up_gray);

            mHelpTv.setOnClickListener(v -> onGoToHelp());
        }

        // The listener is set again on every call so it captures the current model; with a null
        // callback the arrow does nothing. The redraw runs before onCollapseItem, so the row
        // already shows the new state when the callback runs.
        mMenuIv.setOnClickListener(v -> {
            if (mCallback != null) {
                checklistItem.setCollapsed(!checklistItem.getCollapsed());
                showChecklists(checklistItem);
                mCallback.onCollapseItem(checklistItem);
            }
        });
    }

    private void onGoToHelp() {
        Context context = itemView.getContext();

        // Opens the help page in the in-app web view activity, titled with the help string; the
        // last argument is passed as null.
        ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(
                context, itemView.getResources().getString(R.string.help), HELP_CENTER_URL, null));
    }

    public void hideView() {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams)mRootView.getLayoutParams();
        // Only the top margin is zeroed and the other three are kept, so the gone card leaves no
        // gap above it; this class keeps no copy of the old top margin.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        mRootView.setLayoutParams(layoutParams);
        mRootView.setVisibility(View.GONE);
    }
}

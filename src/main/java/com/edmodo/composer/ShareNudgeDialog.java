/*
 * Shows a prompt about a shared link with three answers. Yes marks the prompt as engaged, swaps in
 * a confirmation text, hides the answer buttons, reports the click and closes the dialog three
 * seconds later. Dismiss marks the prompt engaged and closes at once; remind me sets the reminder
 * flag, reports the click and closes. The link comes from the arguments or saved state and only
 * supplies the title shown and the id sent with tracking events.
 */
package com.edmodo.composer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeDialogFragment;
import com.seltadex.edmodo.R;

import java.util.concurrent.TimeUnit;

public class ShareNudgeDialog extends ShowOnResumeDialogFragment {

    private Link mLink;

    private Handler mCloseDialogHandler;
    private Runnable mCloseDialogCallback;

    public static ShareNudgeDialog newInstance(@Nullable Link link) {
        Bundle args = new Bundle();
        ShareNudgeDialog shareNudgeDialog = new ShareNudgeDialog();
        args.putParcelable("link", link);
        shareNudgeDialog.setArguments(args);
        return shareNudgeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Saved state is preferred over the arguments on recreation; both store the link under the
        // link key.
        if (savedInstance != null){
            mLink = savedInstance.getParcelable("link");
        } else if (getArguments() != null) {
            mLink = getArguments().getParcelable("link");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("link", mLink);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if(getDialog() != null && getDialog().getWindow() != null){
            Window window = getDialog().getWindow();
            // Drops the title bar and makes the window background transparent, so only the
            // layout's own background shows.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView linkDescription = (TextView) rootView.findViewById(R.id.link_description_textview);

        linkDescription.setText(mLink != null ? mLink.getTitle() : "");

        mCloseDialogHandler = new Handler();
        mCloseDialogCallback = this::dismissAllowingStateLoss;

        final View yesButton = rootView.findViewById(R.id.yes_button);
        final View remindMeButton = rootView.findViewById(R.id.remind_me_button);

        yesButton.setOnClickListener(view -> {
            Session.setShareNudgePromptEngaged(true);
            ((TextView) rootView.findViewById(R.id.prompt_textview))
                    .setText(R.string.share_nudge_confirmation);

            yesButton.setVisibility(View.GONE);
            remindMeButton.setVisibility(View.GONE);

            // With no link the event is sent with id 0.
            new TrackMixPanel.ShareNudgeYesButtonClick().send(mLink != null ? mLink.getId() : 0L);

            // Three seconds is 3000 ms. dismissAllowingStateLoss is used because the callback may
            // run after the dialog's state has been saved, where a plain dismiss would throw.
            mCloseDialogHandler.postDelayed(mCloseDialogCallback, TimeUnit.SECONDS.toMillis(3));
        });

        rootView.findViewById(R.id.dismiss_button).setOnClickListener(view -> {
            Session.setShareNudgePromptEngaged(true);
            dismiss();
        });

        remindMeButton.setOnClickListener(view -> {
            Session.setShareNudgeReminder(true);

            new TrackMixPanel.ShareNudgeRemindButtonClick()
                    .send(mLink != null ? mLink.getId() : 0L);
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels a pending auto-close from the yes button, so it cannot run after the dialog is
        // already gone. The dismiss event is sent on every dismissal, including those that follow
        // yes or remind me.
        mCloseDialogHandler.removeCallbacks(mCloseDialogCallback);

        new TrackMixPanel.ShareNudgeDismissButtonClick().send(mLink != null ? mLink.getId() : 0L);

        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stream_layout_share_dialog;
    }
}

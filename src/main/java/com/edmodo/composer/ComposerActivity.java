/*
 * Hosts the composer screen: the ComposerFragment is built from the ComposerData and from-page
 * string carried in the launching Intent, and a new empty ComposerData is used when none was
 * passed. The bottom sheet, media gallery and share-container callbacks only look up the main
 * content fragment and forward to it, doing nothing when it is absent. The activity itself owns
 * the share-option label, the screen title chosen from the composer type, the discard-draft check
 * on back, and the email verification prompt, whose positive button sends a verification link and
 * updates the dialog from the network result.
 */
package com.edmodo.composer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.composer.MediaGalleryBottomSheetFragment;
import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetEmailVerificationRequest;
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.androidlibrary.widget.PromptDialogInterface;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Activity to display native Composer Fragment.
 */
public class ComposerActivity extends BaseActivity implements ComposerFragment.ComposerFragmentListener,
        ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
        MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
        PromptDialogInterface.PromptDialogEventListener {

    private static final int LAYOUT_ID = R.layout.composer_activity;

    /**
     * Model is used to save the status of this Composer.
     */
    private ComposerData mComposerData;

    private String mFromPage;
    private TextView mSelectedShareOptionTextView;

    /**
     * Same as the three-argument form with an empty from-page string.
     */
    public static Intent createIntent(Context context, ComposerData composerData) {
        return createIntent(context, composerData, "");
    }

    // Use this field to track the "from" page for the GIF picker usage
    public static Intent createIntent(Context context, ComposerData composerData, String fromPage) {
        Intent intent = new Intent(context, ComposerActivity.class);
        // The keys "data" and "gif_from_page" must match the ones read in onCreate.
        intent.putExtra("data", composerData);
        intent.putExtra("gif_from_page", fromPage);
        return intent;
    }

    @Override
    public void onBackPressed() {
        ComposerFragment fragment = (ComposerFragment) getMainContentFragment();
        // A missing fragment or an empty draft closes at once; otherwise the draft-discard dialog
        // is shown and the activity only closes when its button callback calls
        // super.onBackPressed.
        if (fragment != null && fragment.hasContent()) {
            AlertDialogFactory.showDeleteDraftDialog(this, (dialog, which) -> super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    // ComposerFragmentListener method
    @Override
    public void onSharePopupMenuClick(int position) {
        // Positions 0, 1 and 2 pick the public, class and group labels; any other position is
        // logged and the label keeps its old text.
        switch (position) {
            case 0:
                mSelectedShareOptionTextView.setText(R.string.public_sharing);
                break;
            case 1:
                mSelectedShareOptionTextView.setText(R.string.post_to_class);
                break;
            case 2:
                mSelectedShareOptionTextView.setText(R.string.post_to_group);
                break;
            default:
                LogUtil.e(() -> "Invalid share menu position.");
                break;
        }
    }

    // ComposerFragmentListener method
    @Override
    public void showEmailVerificationDialog() {
        EmailVerificationUtil.showEmailVerificationDialog(this);
    }

    @Override
    public void verifyEmail() {
        // The request is added to the queue here. No callback of its own handles its result.
        new GetEmailVerificationRequest(Session.getCurrentUserId(), null).addToQueue(this);
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        ComposerFragment composerFragment = (ComposerFragment) getMainContentFragment();
        if (composerFragment != null) {
            composerFragment.onBottomSheetOptionSelected(option);
        }
    }

    @Override
    public void onMediaGalleryClosed(List<Uri> selectedUris) {
        ComposerFragment composerFragment = (ComposerFragment) getMainContentFragment();
        if (composerFragment != null) {
            composerFragment.setGalleryAttachments(selectedUris);
        }
    }

    @Override
    public void onTakePhotoButtonClick() {
        ComposerFragment composerFragment = (ComposerFragment) getMainContentFragment();
        if (composerFragment != null) {
            composerFragment.showTakeNewMediaSelectionBottomSheet();
        }
    }

    @Override
    public void onOpenGalleryButtonClick() {
        ComposerFragment composerFragment = (ComposerFragment) getMainContentFragment();
        if (composerFragment != null) {
            composerFragment.showGallerySelectionBottomSheet();
        }
    }

    //region Lifecycle method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Get the ComposerData model from the Intent that created this Activity.
        mComposerData = getIntent().getParcelableExtra("data");
        // Both extras are read before super.onCreate, so mComposerData and mFromPage are already
        // set if the base class asks for the main content fragment during its own onCreate;
        // createMainContentFragment passes both to the fragment.
        mFromPage = getIntent().getStringExtra("gif_from_page");
        if (mComposerData == null) {
            // There is no ComposerData model, creating a new one.
            mComposerData = new ComposerData();
        }

        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setClearHomeAsUpIndicator();

        // Share option
        LinearLayout shareOptionContainer = (LinearLayout) findViewById(R.id.linear_layout_share_container);
        // The label is looked up in every case, even when its container is hidden, and
        // onSharePopupMenuClick writes to it.
        mSelectedShareOptionTextView = (TextView) findViewById(R.id.text_view_selected_share_option);
        // The share selector is only shown and clickable for ShareType.ALL; its click is handed to
        // the fragment's onShareContainerClick.
        if (mComposerData.getType() == ShareType.ALL) {// Show share option only in the main feed
            shareOptionContainer.setVisibility(View.VISIBLE);
            shareOptionContainer.setOnClickListener(v -> {
                ComposerFragment composerFragment = (ComposerFragment) getMainContentFragment();
                if (composerFragment != null) {
                    composerFragment.onShareContainerClick();
                }
            });
        } else {
            shareOptionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ALL check comes first, so a main-feed composer gets an empty title even when it
        // edits a message; other types show Edit post when a message to edit is set and New post
        // otherwise.
        if (mComposerData.getType() == ShareType.ALL) {// Main feed
            setTitle("");
        } else if (mComposerData.getMessageToEdit() != null) {
            setTitle(R.string.edit_post);
        } else {
            setTitle(R.string.new_post);
        }
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    @Override
    protected Fragment createMainContentFragment() {
        return ComposerFragment.newInstance(mComposerData, mFromPage);
    }

    /**
     * Cancel and negative both call postponeDismiss(false), while only a successful send calls it
     * with true.
     */
    @Override
    public void onNegativeClick(PromptDialogInterface dialogInterface, String tag) {
        dialogInterface.postponeDismiss(false);
    }

    @Override
    public void onPositiveClick(PromptDialogInterface dialogInterface, String tag) {
        // Only the email verification prompt's tag is handled; positive clicks from dialogs with
        // any other tag do nothing here.
        switch (tag) {
            case "email_verification_prompt_dialog":
                sendEmailVerificationLink(dialogInterface);
                break;
        }
    }

    private void sendEmailVerificationLink(PromptDialogInterface dialogInterface) {
        // The positive button shows loading until the request returns; the success path hides both
        // buttons and shows the success sign before postponeDismiss(true), while the error path
        // only stops the loading and shows a general error toast, leaving the dialog open for
        // another try.
        dialogInterface.setPositiveButtonShowLoading(true);
        // The link goes to the email of the current session user.
        new SendVerificationEmailRequest(Session.getCurrentUserEmail(), new NetworkCallback<ValidateEmail>() {
            @Override
            public void onSuccess(ValidateEmail response) {
                dialogInterface.setPositiveButtonShowLoading(false);
                dialogInterface.setPositiveButtonVisibility(View.INVISIBLE);
                dialogInterface.setNegativeButtonVisibility(View.INVISIBLE);
                dialogInterface.setSuccessSignVisibility(View.VISIBLE);

                dialogInterface.postponeDismiss(true);
            }

            @Override
            public void onError(NetworkError error) {
                dialogInterface.setPositiveButtonShowLoading(false);
                ToastUtil.showLong(getString(R.string.error_general));
            }
        }).addToQueue(this);
    }

    @Override
    public void onOrientationChanged(boolean isPortrait, PromptDialogInterface dialogInterface, String tag) {
        // The header image is shown in portrait and removed from layout in landscape.
        dialogInterface.setHeadImageViewVisibility(isPortrait ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel(PromptDialogInterface dialogInterface, String tag) {
        dialogInterface.postponeDismiss(false);
    }

    //endregion
}

package com.edmodo.androidlibrary.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Fragment that displays a bottom sheet welcoming the user to the app. Whether it
 * is shown is decided by the {@link #showIfNecessary(FragmentManager)} method.
 */
public abstract class BaseAppWelcomeBottomSheetFragment extends ShowOnResumeBottomSheetDialogFragment {

    /**
     * String tag for easy identification of the bottom sheet fragment.
     */
    public static final String TAG = BaseAppWelcomeBottomSheetFragment.class.getSimpleName();

    /**
     * Shared pref key for whether the welcome bottom sheet dialog has been shown.
     */
    protected static final String KEY_WELCOME_DIALOG_SHOWN = "key_welcome_dialog_shown";

    private WelcomeBottomSheetFragmentListener mListener;


    public BaseAppWelcomeBottomSheetFragment() {
        // The style must be set in the constructor, before onCreateDialog runs.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }

    @NonNull
    @Override
    @SuppressLint("RestrictedApi")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestWindowFeature must come before content is set, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            // A transparent background keeps the sheet's own rounded or colored layout from
            // sitting on the dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final Context context = getContext();
        final View contentView = View.inflate(context, R.layout.bottom_sheet_welcome, null);
        dialog.setContentView(contentView);

        final String learnMore = getString(R.string.learn_more);
        // The formatted message must contain the learnMore text exactly, since linkifyString finds
        // that text to attach the link.
        final String bodyText = getString(R.string.new_app_welcome_message, learnMore);
        final LinkifiedText learnMoreLink = new LinkifiedText(learnMore, v -> {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getLearnMoreUrl()));
            try {
                ActivityUtil.startActivity(context, intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showShort(R.string.error_no_browser);
            }
        });
        final Spannable linkedBody = LinkUtil.linkifyString(bodyText, LinkUtil.COLOR_LINK, new LinkifiedRule[]{learnMoreLink});
        final TextView bodyTextView = contentView.findViewById(R.id.textview_body);
        bodyTextView.setText(linkedBody);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        final View callToAction = contentView.findViewById(R.id.textview_call_to_action);
        callToAction.setOnClickListener(v -> dismiss());

        // The sheet view exists only once the dialog is shown, so it is expanded here; without
        // this it opens in its collapsed, peeking state.
        dialog.setOnShowListener(dialog1 -> {
            // Expand the bottom sheet once it is shown.
            final FrameLayout bottomSheet = ((BottomSheetDialog) dialog1).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            // markAsShown runs on show, not dismiss, so a sheet closed by a process kill still
            // counts as shown.
            markAsShown();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissal is silent.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * Sets the {@link WelcomeBottomSheetFragmentListener}.
     *
     * @param listener The listener to use.
     */
    public void setListener(WelcomeBottomSheetFragmentListener listener) {
        mListener = listener;
    }

    /**
     * @return The URL of the article to bring the user to if they click on the
     * 'Learn More' link in the body of the prompt.
     */
    abstract protected String getLearnMoreUrl();

    /**
     * Marks the bottom sheet as shown.
     */
    abstract protected void markAsShown();

    /**
     * Shows the bottom sheet if it hasn't already been shown.
     *
     * @param manager The manager to use to show the bottom sheet.
     * @return True if the bottom sheet was shown, false otherwise (for example if it was
     * previously shown).
     */
    abstract public boolean showIfNecessary(FragmentManager manager);

    public interface WelcomeBottomSheetFragmentListener {
        /**
         * Called when a dismiss event is triggered on the welcome bottom
         * sheet fragment.
         */
        void onDismiss();
    }
}

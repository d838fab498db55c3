/*
 * Builds a prompt dialog from a layout whose title, message, head image, success sign and two
 * buttons are set through chained setters that write into the fragment's arguments Bundle.
 * onCreateDialog reads that Bundle, binds the views and shows only the parts whose keys are
 * present. Button clicks, cancel and orientation are reported to a PromptDialogEventListener,
 * together with the which string that identifies this prompt. The listener comes from the setter
 * or, failing that, from the attached context, and is dropped in onDestroyView. Dismissal goes
 * through a handler message so it can be delayed by the configured time.
 */
package com.edmodo.androidlibrary.widget;

import com.edmodo.app.widget.ProgressTextButton;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeDialogFragment;
import com.edmodo.library.core.LogUtil;

import java.lang.ref.WeakReference;

public class PromptDialogFragment
        extends ShowOnResumeDialogFragment
        implements PromptDialogInterface {
    /**
     * Bundle keys under which the setters store the prompt's contents for onCreateDialog.
     */
    private static final String PROMPT_HEAD_IMAGE_RES_ID = "prompt_head_image_res_id";
    private static final String PROMPT_SUCCESS_SIGN_TEXT = "prompt_success_sign_text";
    private static final String PROMPT_SUCCESS_IMAGE_RES_ID = "prompt_success_image_res_id";
    private static final String PROMPT_MESSAGE = "prompt_message";
    private static final String PROMPT_TITLE = "prompt_title";
    private static final String PROMPT_POSITIVE_BUTTON = "prompt_positive_button";
    private static final String PROMPT_NEGATIVE_BUTTON = "prompt_negative_button";
    private static final String PROMPT_WHICH = "prompt_which";
    private static final String PROMPT_CANCELED_ON_TOUCH_OUTSIDE = "prompt_canceled_on_touch_outside";

    private static final String PROMPT_LAYOUT_ID = "prompt_layout_id";
    /**
     * Used by the one-argument newInstance; a layout passed to the two-argument form must contain
     * the same view ids that onCreateDialog looks up.
     */
    private static final int LAYOUT_ID = R.layout.dialog_prompt;

    private static final String PROMPT_DELAY_DISMISS_TIME_MILLIS
            = "prompt_delay_dismiss_time_millis";
    /**
     * With no delay set, postponeDismiss(true) dismisses without waiting.
     */
    private static final long DEFAULT_DELAY_CLOSE_TIME_MILLIS = 0L;
    /**
     * Created with the fragment; its pending messages are cleared in onDestroyView.
     */
    private final DialogDelayClosingHandler mHandler = new DialogDelayClosingHandler(this);
    /**
     * Read from the arguments in onCreateDialog and zero until then.
     */
    private long delayCloseTimeMillis;

    private PromptDialogEventListener promptDialogEventListener;

    public static PromptDialogFragment newInstance(String which) {
        PromptDialogFragment dialogFragment = new PromptDialogFragment();

        Bundle args = new Bundle();
        args.putInt(PROMPT_LAYOUT_ID, LAYOUT_ID);
        args.putString(PROMPT_WHICH, which);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public static PromptDialogFragment newInstance(int layoutId, String which) {
        PromptDialogFragment dialogFragment = new PromptDialogFragment();

        Bundle args = new Bundle();
        args.putInt(PROMPT_LAYOUT_ID, layoutId);
        args.putString(PROMPT_WHICH, which);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Passed to every listener callback; it stays null until onCreateDialog reads it from the
     * arguments.
     */
    private String which;

    private ProgressTextButton mPositiveButton;
    private Button mNegativeButton;
    private TextView mDialogTitleTextView;
    private TextView mDialogMessageTextView;
    private AutoSizeImageView mDialogHeadPicImageView;
    private TextView mDialogSuccessSignTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A listener set before attach takes precedence; otherwise the host context is used if
            // it implements the interface, and if it does not, the cast failure is only logged and
            // the listener stays null.
            if (promptDialogEventListener == null)
                promptDialogEventListener = (PromptDialogEventListener) context;
        } catch (ClassCastException ex) {
            LogUtil.e(ex,
                    () -> context + " must implement PromptDialogEventListener");
        }
    }

    public PromptDialogFragment setPromptDialogEventListener(PromptDialogEventListener listener) {
        this.promptDialogEventListener = listener;
        return this;
    }

    public PromptDialogFragment setMessage(String msg) {
        // Each setter creates the arguments Bundle if it is missing and writes one key, so the
        // setters can be chained in any order; values are read only in onCreateDialog, so later
        // calls do not change views already built.
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putString(PROMPT_MESSAGE, msg);
        return this;
    }

    public PromptDialogFragment setTitle(String title) {
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putString(PROMPT_TITLE, title);
        return this;
    }

    public PromptDialogFragment setHeadImageResId(int imageResId) {
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putInt(PROMPT_HEAD_IMAGE_RES_ID, imageResId);
        return this;
    }

    public PromptDialogFragment setSuccessSignAttributes(String successSign,
                                                         @DrawableRes int imageResId) {
        // The text and the image are stored together, but onCreateDialog applies each one
        // separately, skipping empty text or a zero id.
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putString(PROMPT_SUCCESS_SIGN_TEXT, successSign);
        this.getArguments().putInt(PROMPT_SUCCESS_IMAGE_RES_ID, imageResId);
        return this;
    }

    public PromptDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // This one flag makes the dialog cancelable and also controls cancel on touch outside;
        // when the setter is never called it defaults to true.
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
        return this;
    }

    public PromptDialogFragment setPositiveButton(String positiveButtonText) {
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putString(PROMPT_POSITIVE_BUTTON, positiveButtonText);
        return this;
    }

    public PromptDialogFragment setNegativeButton(String negativeButtonText) {
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putString(PROMPT_NEGATIVE_BUTTON, negativeButtonText);
        return this;
    }

    public PromptDialogFragment setDelayDismissTimeMillis(long delayCloseTimeMillis) {
        // Only postponeDismiss(true) uses this delay.
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        this.getArguments().putLong(PROMPT_DELAY_DISMISS_TIME_MILLIS, delayCloseTimeMillis);
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait is reported as true; landscape or an undefined orientation is reported as
        // false.
        int orientation = newConfig.orientation;
        if (promptDialogEventListener != null) {
            promptDialogEventListener.onOrientationChanged(
                    orientation == Configuration.ORIENTATION_PORTRAIT,
                    this,
                    which
            );
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Ensures the reads below have a Bundle even for a fragment created without newInstance or
        // any setter.
        if (this.getArguments() == null)
            this.setArguments(new Bundle());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.EdmodoAlertDialog_Prompt);

        Bundle args = getArguments();
        View view = LayoutInflater.from(getContext()).inflate(args.getInt(PROMPT_LAYOUT_ID), null);

        // Default true: with no setter call, the dialog can be cancelled by back press and by a
        // touch outside.
        boolean canceledOnTouchOutside = args.getBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, true);
        delayCloseTimeMillis = args.getLong(PROMPT_DELAY_DISMISS_TIME_MILLIS,
                DEFAULT_DELAY_CLOSE_TIME_MILLIS);
        which = args.getString(PROMPT_WHICH);
        builder.setView(view)
                .setCancelable(canceledOnTouchOutside);

        // The inflated layout must provide these ids with these view types, or the casts fail.
        mPositiveButton = (ProgressTextButton) view.findViewById(R.id.text_view_ok);
        mNegativeButton = (Button) view.findViewById(R.id.text_view_cancel);
        mDialogTitleTextView = (TextView) view.findViewById(R.id.prompt_dialog_title);
        mDialogMessageTextView = (TextView) view.findViewById(R.id.prompt_dialog_message);
        mDialogHeadPicImageView = (AutoSizeImageView) view.findViewById(R.id.prompt_dialog_head_pic);
        mDialogSuccessSignTextView = (TextView) view.findViewById(R.id.prompt_dialog_success_sign);

        // Each section becomes visible only when its key was set; otherwise it keeps the
        // visibility given in the layout.
        if (args.containsKey(PROMPT_POSITIVE_BUTTON)) {
            mPositiveButton.setVisibility(View.VISIBLE);
            mPositiveButton.setText(args.getString(PROMPT_POSITIVE_BUTTON));
            mPositiveButton.setOnClickListener(v -> onPositiveButtonClicked());
        }

        if (args.containsKey(PROMPT_NEGATIVE_BUTTON)) {
            mNegativeButton.setVisibility(View.VISIBLE);
            mNegativeButton.setText(args.getString(PROMPT_NEGATIVE_BUTTON));
            mNegativeButton.setOnClickListener(v -> onNegativeButtonClicked());
        }

        // Either key alone enters this block, and each part is applied separately; for example,
        // setSuccessSignAttributes(null, someDrawable) adds only the drawable.
        if (args.containsKey(PROMPT_SUCCESS_SIGN_TEXT)
                || args.containsKey(PROMPT_SUCCESS_IMAGE_RES_ID)) {
            String successSignText = args.getString(PROMPT_SUCCESS_SIGN_TEXT);
            int successSignImageResId = args.getInt(PROMPT_SUCCESS_IMAGE_RES_ID, 0);

            if (!Check.isNullOrEmpty(successSignText)) {
                mDialogSuccessSignTextView.setText(successSignText);
            }

            // The image is placed on the end side of the text, separated by the guide_spacing_4
            // dimension.
            if (successSignImageResId != 0) {
                Drawable drawable = getResources().getDrawable(successSignImageResId);
                mDialogSuccessSignTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        null, drawable, null);
                mDialogSuccessSignTextView.setCompoundDrawablePadding(getResources()
                        .getDimensionPixelSize(R.dimen.guide_spacing_4));
            }
        }

        if (args.containsKey(PROMPT_HEAD_IMAGE_RES_ID)) {
            mDialogHeadPicImageView.setVisibility(View.VISIBLE);
            mDialogHeadPicImageView.setImageResource(args.getInt(PROMPT_HEAD_IMAGE_RES_ID));
        }

        if (args.containsKey(PROMPT_TITLE)) {
            mDialogTitleTextView.setVisibility(View.VISIBLE);
            mDialogTitleTextView.setText(args.getString(PROMPT_TITLE));
        }

        if (args.containsKey(PROMPT_MESSAGE)) {
            mDialogMessageTextView.setVisibility(View.VISIBLE);
            mDialogMessageTextView.setText(args.getString(PROMPT_MESSAGE));
        }

        // Reports the starting orientation once at creation, so the listener learns it before any
        // later rotation.
        int orientation = getResources().getConfiguration().orientation;
        if (promptDialogEventListener != null) {
            promptDialogEventListener.onOrientationChanged(orientation
                            == Configuration.ORIENTATION_PORTRAIT,
                    this,
                    which
            );
        }

        AlertDialog alertDialog = builder.create();
        // The flag is applied to the created dialog as well, matching the cancelable value given
        // to the builder.
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return alertDialog;
    }

    private void onPositiveButtonClicked() {
        if (promptDialogEventListener != null)
            promptDialogEventListener.onPositiveClick(this, which);
    }

    private void onNegativeButtonClicked() {
        // Without a listener the negative button dismisses at once, while the positive button does
        // nothing.
        if (promptDialogEventListener != null)
            promptDialogEventListener.onNegativeClick(this, which);
        else
            postponeDismiss(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses first and then notifies, so the listener's onCancel runs after the dismissal
        // has been requested.
        dismiss();
        if (promptDialogEventListener != null) promptDialogEventListener.onCancel(this, which);
    }

    @Override
    public void postponeDismiss(boolean withDelay) {
        // Sends message 1 with delayCloseTimeMillis when withDelay is true (for example 1500 after
        // setDelayDismissTimeMillis(1500)), otherwise with 0; the handler dismisses allowing state
        // loss, so a dismissal that arrives after the state is saved does not throw.
        mHandler.sendEmptyMessageDelayed(1, (withDelay) ? delayCloseTimeMillis : 0);
    }

    @Override
    public void setPositiveButtonShowLoading(boolean showLoading) {
        // These view setters do nothing before onCreateDialog has bound the views.
        if (mPositiveButton != null)
            mPositiveButton.showProgressIndicator(showLoading);
    }

    @Override
    public void setNegativeButtonVisibility(int visibility) {
        if (mNegativeButton != null)
            mNegativeButton.setVisibility(visibility);
    }

    @Override
    public void setPositiveButtonVisibility(int visibility) {
        if (mPositiveButton != null)
            mPositiveButton.setVisibility(visibility);
    }

    @Override
    public void setSuccessSignVisibility(int visibility) {
        if (mDialogSuccessSignTextView != null)
            mDialogSuccessSignTextView.setVisibility(visibility);
    }

    @Override
    public void setHeadImageViewVisibility(int visibility) {
        if (mDialogHeadPicImageView != null)
            mDialogHeadPicImageView.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener and any queued dismiss messages, so no callback or delayed dismissal
        // runs after the view is gone.
        promptDialogEventListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class DialogDelayClosingHandler extends Handler {
        /**
         * Holds the fragment through a WeakReference, so a queued message does not keep it alive;
         * if it was collected, the message is ignored.
         */
        private final WeakReference<PromptDialogFragment> mFragment;

        DialogDelayClosingHandler(PromptDialogFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final PromptDialogFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }
}

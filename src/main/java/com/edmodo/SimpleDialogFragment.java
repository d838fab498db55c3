package com.edmodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Displays a simple dialog with a Title, Message, and buttons.
 *
 * A {@link SimpleDialogFragment.Builder} should be used to show instances of this fragment.
 */
public class SimpleDialogFragment extends BaseDialogFragment {
    public static final String ARGS_POSITIVE_BUTTON_TEXT = "args_positive_button_text";
    public static final String ARGS_NEUTRAL_BUTTON_TEXT = "args_neutral_button_text";
    public static final String ARGS_NEGATIVE_BUTTON_TEXT = "args_negative_button_text";

    private static final int LAYOUT_ID = R.layout.simple_dialog_fragment;
    private static final String ARGS_EXTRAS = "args_extras";

    private DialogFragmentFactory.DialogId mDialogId;
    private Bundle mExtras;
    private OnSimpleDialogFragmentClickListener mSimpleDialogFragmentClickListener;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Map the integer id to the DialogId enum.
        final int id = args.getInt("id", -1);

        // The stored id is an enum ordinal, so reordering or inserting DialogId constants changes
        // which dialog an existing argument bundle maps to. -1 means no id was set and leaves
        // mDialogId null.
        mDialogId = (id == -1 ? null : DialogFragmentFactory.DialogId.values()[id]);
        // Holds whatever Builder.setExtra stored. It is handed back unchanged to every click
        // callback.
        mExtras = args.getBundle(ARGS_EXTRAS);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Set the theme to Alert Dialog.
        setStyle(0, com.edmodo.androidlibrary.R.style.Dialog_Alert);

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(getArguments().getString("message"));

        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // First try to get a click listener from the target fragment.
        final Fragment targetFragment = getTargetFragment();

        // A target fragment that implements the listener takes precedence over the hosting
        // activity. If neither implements it, the listener stays null and clicks reach no
        // callback.
        if (targetFragment != null && targetFragment instanceof OnSimpleDialogFragmentClickListener) {
            mSimpleDialogFragmentClickListener = (OnSimpleDialogFragmentClickListener) targetFragment;
        } else if (context instanceof OnSimpleDialogFragmentClickListener) {
            mSimpleDialogFragmentClickListener = (OnSimpleDialogFragmentClickListener) context;
        }
    }

    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return getArguments().getString("title");
    }

    @Override
    protected boolean shouldShowNeutralButton() {
        // The neutral button shows only for non-empty text. Null and "" both hide it.
        return !TextUtils.isEmpty(getArguments().getString(ARGS_NEUTRAL_BUTTON_TEXT));
    }

    @Override
    protected String getPositiveButtonText() {
        return getArguments().getString(ARGS_POSITIVE_BUTTON_TEXT);
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();

        // The positive callback fires only when a DialogId was set. The neutral and negative
        // callbacks below fire even with a null mDialogId, so their listeners must accept null.
        if (mSimpleDialogFragmentClickListener != null && mDialogId != null) {
            mSimpleDialogFragmentClickListener.onPositiveButtonClicked(mDialogId, mExtras);
        }
    }

    @Override
    protected String getNeutralButtonText() {
        String neutralButtonText = getArguments().getString(ARGS_NEUTRAL_BUTTON_TEXT);

        // Empty or missing text falls back to the base class label. That label only matters if the
        // button is shown, which shouldShowNeutralButton already rules out for empty text.
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButtonText = super.getNeutralButtonText();
        }

        return neutralButtonText;
    }

    @Override
    protected void onNeutralButtonClick() {
        super.onNeutralButtonClick();

        if (mSimpleDialogFragmentClickListener != null) {
            mSimpleDialogFragmentClickListener.onNeutralButtonClicked(mDialogId, mExtras);
        }
    }

    @Override
    protected String getNegativeButtonText() {
        return getArguments().getString(ARGS_NEGATIVE_BUTTON_TEXT);
    }

    @Override
    protected boolean shouldShowNegativeButton() {
        // Unlike the neutral button, this checks only for null. An empty string still shows a
        // negative button with no label.
        return getArguments().getString(ARGS_NEGATIVE_BUTTON_TEXT) != null;
    }

    @Override
    protected void onNegativeButtonClick() {
        super.onNegativeButtonClick();

        if (mSimpleDialogFragmentClickListener != null) {
            mSimpleDialogFragmentClickListener.onNegativeButtonClicked(mDialogId, mExtras);
        }
    }

    /**
     * Interface for responding to the OK/Positive, Neutral, or negative button clicks.
     */
    public interface OnSimpleDialogFragmentClickListener {
        /**
         * Called when the OK/Positive button is clicked.
         *
         * @param dialogId The dialog id.
         * @param extra Data that can have been set on the Builder.
         */
        void onPositiveButtonClicked(final DialogFragmentFactory.DialogId dialogId, final Bundle extra);

        /**
         * Called when the neutral button is clicked.
         *
         * @param dialogId The dialog id.
         * @param extra Data that can have been set on the Builder.
         */
        void onNeutralButtonClicked(final DialogFragmentFactory.DialogId dialogId, final Bundle extra);

        /**
         * Called when the negative button is clicked.
         *
         * @param dialogId The dialog id.
         * @param extra Data that can have been set on the Builder.
         */
        void onNegativeButtonClicked(final DialogFragmentFactory.DialogId dialogId, final Bundle extra);
    }

    /**
     * Builder for building a SimpleDialogFragment.
     *
     * Use this builder class to create a {@link SimpleDialogFragment}. That fragment
     * will display itself when these 2 criteria are met:
     *
     * 1. {@link Builder#show(FragmentActivity)} or {@link Builder#show(Fragment)} is invoked.
     * 2. There is not another dialog fragment with the same id showing.
     *
     * A second dialog with the same id being shown cannot be shown by calls made to the show() method.
     *
     */
    public static class Builder {
        /**
         * Arguments passed to the fragment: id, title, message and button texts. The extras bundle
         * is nested inside it at show time.
         */
        private Bundle mBundle;
        private Bundle mExtra;
        /**
         * Ordinal of the DialogId, used as the fragment tag. It stays 0 when setDialogId is never
         * called, so such dialogs share the tag "0" with the first enum constant.
         */
        private int mDialogId;
        private boolean mCancelable;

        public Builder() {
            mBundle = new Bundle();
            mExtra = new Bundle();
            mCancelable = true;
        }

        /**
         * Set the identifier. This is a unique id to identify this DialogFragment. This can used in
         * multiple listener callback methods.
         *
         * When a dialog is already showing with this id in a given Activity or Fragment, no other
         * Dialog with this id will be shown.
         *
         * @param dialogId The DialogId.
         */
        public Builder setDialogId(final DialogFragmentFactory.DialogId dialogId) {
            // The int is stored rather than the enum because Bundle has no enum type. onCreate
            // maps it back through values().
            mBundle.putInt("id", dialogId.ordinal());
            mDialogId = dialogId.ordinal();
            return this;
        }

        /**
         * Sets the dialog title.
         *
         * @param title The title of the dialog.
         */
        public Builder setTitle(final String title) {
            mBundle.putString("title", title);
            return this;
        }

        /**
         * Sets the dialog title given a string resource.
         *
         * @param stringResId The string resource id of the title of the dialog.
         */
        public Builder setTitle(final int stringResId) {
            final String title = Edmodo.getStringById(stringResId);

            setTitle(title);
            return this;
        }

        /**
         * Sets the dialog title given a format string resource.
         *
         * @param stringFormatResId The string format resource id of the title of the dialog.
         * @param values The values to apply to the format string.
         */
        public Builder setTitle(final int stringFormatResId, final Object... values) {
            final String title = Edmodo.getStringById(stringFormatResId, values);

            setTitle(title);
            return this;
        }

        /**
         * Sets the message of the dialog.
         *
         * @param message The message of the dialog.
         */
        public Builder setMessage(final String message) {
            mBundle.putString("message", message);
            return this;
        }

        /**
         * Sets the message of the dialog given a string resource.
         *
         * @param stringResId The string resource id of the message of the dialog.
         */
        public Builder setMessage(final int stringResId) {
            final String message = Edmodo.getStringById(stringResId);

            setMessage(message);
            return this;
        }

        /**
         * Sets the message of the dialog given a format string resource.
         *
         * @param stringFormatResId The string format resource id of the message of the dialog.
         * @param values The values to apply to the format string.
         */
        public Builder setMessage(final int stringFormatResId, final Object... values) {
            final String message = Edmodo.getStringById(stringFormatResId, values);

            setMessage(message);
            return this;
        }

        /**
         * Sets the negative button text. If the negative button text is not set, the negative
         * button will not be displayed.
         *
         * @param stringResId The string resource id.
         */
        public Builder setNegativeButtonText(final int stringResId) {
            // The variable name says positive, but the value is stored under the negative-button
            // key.
            final String positiveButtonText = Edmodo.getStringById(stringResId);

            mBundle.putString(ARGS_NEGATIVE_BUTTON_TEXT, positiveButtonText);
            return this;
        }

        /**
         * Sets the negative button text given a format string resource.
         *
         * @param stringFormatResId The string format resource id.
         * @param values The values to apply to the format string.
         */
        public Builder setNegativeButtonText(final int stringFormatResId, final Object... values) {
            final String positiveButtonText = Edmodo.getStringById(stringFormatResId, values);

            mBundle.putString(ARGS_NEGATIVE_BUTTON_TEXT, positiveButtonText);
            return this;
        }

        /**
         * Sets the positive button text.
         *
         * @param stringResId The string resource id.
         */
        public Builder setPositiveButtonText(final int stringResId) {
            final String positiveButtonText = Edmodo.getStringById(stringResId);

            mBundle.putString(ARGS_POSITIVE_BUTTON_TEXT, positiveButtonText);
            return this;
        }

        /**
         * Sets the positive button text given a format string resource.
         *
         * @param stringFormatResId The string format resource id.
         * @param values The values to apply to the format string.
         */
        public Builder setPositiveButtonText(final int stringFormatResId, final Object... values) {
            final String positiveButtonText = Edmodo.getStringById(stringFormatResId, values);

            mBundle.putString(ARGS_POSITIVE_BUTTON_TEXT, positiveButtonText);
            return this;
        }

        /**
         * Sets the neutral button text. If the neutral button text is not set or empty, the neutral
         * button will not be displayed.
         *
         * @param stringResId The string resource id.
         */
        public Builder setNeutralButtonText(final int stringResId) {
            final String neutralButtonText = Edmodo.getStringById(stringResId);

            mBundle.putString(ARGS_NEUTRAL_BUTTON_TEXT, neutralButtonText);
            return this;
        }

        /**
         * Sets the neutral button text given a format string resource.
         *
         * @param stringFormatResId The string format resource id.
         * @param values The values to apply to the format string.
         */
        public Builder setNeutralButtonText(final int stringFormatResId, final Object... values) {
            final String neutralButtonText = Edmodo.getStringById(stringFormatResId, values);

            mBundle.putString(ARGS_NEUTRAL_BUTTON_TEXT, neutralButtonText);
            return this;
        }

        /**
         * Sets a parcelable value on the extra bundle.
         *
         * @param key The key to store the value.
         * @param value The parcelable to store.
         */
        public Builder setExtra(final String key, final Parcelable value) {
            mExtra.putParcelable(key, value);
            return this;
        }

        /**
         * Sets a string value on the extra bundle.
         *
         * @param key The key to store the value.
         * @param value The string to store.
         */
        public Builder setExtra(final String key, final String value) {
            mExtra.putString(key, value);
            return this;
        }

        /**
         * Sets a long value on the extra bundle.
         *
         * @param key The key to store the value.
         * @param value The long to store.
         */
        public Builder setExtra(final String key, final long value) {
            mExtra.putLong(key, value);
            return this;
        }

        /**
         * Sets whether or not the dialog fragment can be cancelled.
         *
         * @param cancelable True if the dialog fragment can be cancelled, false otherwise.
         */
        public Builder setCancelable(final boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Shows the dialog.
         *
         * @param activity The activity to show the dialog fragment
         */
        public void show(final FragmentActivity activity) {
            if (activity != null) {
                final FragmentManager fm = activity.getSupportFragmentManager();

                // Skips showing when a fragment already carries this dialog's tag. This keeps one
                // instance per DialogId in this FragmentManager.
                if (fm != null && !isDialogShowing(fm)) {
                    final SimpleDialogFragment frag = new SimpleDialogFragment();

                    frag.setCancelable(mCancelable);
                    // Extras are attached only here, so setExtra calls made after show() do not
                    // reach this fragment. Calling show again reuses and updates the same bundles.
                    mBundle.putBundle(ARGS_EXTRAS, mExtra);
                    frag.setArguments(mBundle);

                    // The tag is the ordinal string, for example "3". isDialogShowing looks up
                    // this same tag.
                    frag.showAllowingStateLoss(fm, String.valueOf(mDialogId));
                }
            }
        }

        /**
         * Shows the dialog with the given fragment as its target.
         *
         * @param fragment The fragment to show the dialog fragment.
         */
        public void show(final Fragment fragment) {
            if (fragment != null) {
                // Uses the fragment's own manager, not its child manager, so the duplicate check
                // covers dialogs shared with its siblings. A detached fragment returns null here
                // and nothing is shown.
                final FragmentManager fm = fragment.getFragmentManager();

                if (fm != null && !isDialogShowing(fm)) {
                    final SimpleDialogFragment frag = new SimpleDialogFragment();

                    frag.setRetainInstance(false);
                    frag.setCancelable(mCancelable);
                    mBundle.putBundle(ARGS_EXTRAS, mExtra);
                    frag.setArguments(mBundle);
                    // Makes the given fragment the preferred click listener in onAttach. Request
                    // code 0 is not read anywhere.
                    frag.setTargetFragment(fragment, 0);

                    frag.showAllowingStateLoss(fm, String.valueOf(mDialogId));
                }
            }
        }

        /**
         * True while any fragment with this tag is held by the manager, including one that is
         * added but not yet visible.
         */
        private boolean isDialogShowing(final FragmentManager fm) {
            final String tag = String.valueOf(mDialogId);
            final Fragment dialog = fm.findFragmentByTag(tag);

            return dialog != null;
        }
    }
}

package com.edmodo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.R;

/**
 * Base of the app's own dialogs: a header, the subclass's content layout ({@link #getLayoutResId()})
 * and a bar of up to three buttons (neutral, negative, positive).
 *
 * Subclasses either override the button hooks (getHeaderText, get*ButtonText, shouldShow*Button,
 * on*ButtonClick) or set the title and the button listeners themselves (setTitle,
 * set*ButtonOnClickListener, mBtnOk / mBtnCancel).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final int LAYOUT_ID = R.layout.base_dialog_fragment;

    protected TextView mHeaderView;
    protected Button mNeutralButton;
    protected Button mNegativeButton;
    protected ProgressTextButton mPositiveButton;

    /** The same buttons as mPositiveButton / mNegativeButton, under the names some dialogs use. */
    protected ProgressTextButton mBtnOk;
    protected Button mBtnCancel;

    private CharSequence mTitle;

    /**
     * @return the layout of the dialog's content, placed between the header and the buttons.
     */
    protected abstract int getLayoutResId();

    /**
     * Shows the dialog even when the activity has already saved its state (the transaction is
     * committed allowing state loss), tagged with the class name.
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        showAllowingStateLoss(manager, getClass().getName());
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(LAYOUT_ID, container, false);

        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.dialog_content);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            inflater.inflate(layoutResId, contentView, true);
        }

        mHeaderView = (TextView) view.findViewById(R.id.dialog_header);
        String headerText = getHeaderText();
        if (mTitle == null && headerText != null) {
            mTitle = headerText;
        }
        updateHeader();

        mNeutralButton = (Button) view.findViewById(R.id.dialog_btn_neutral);
        mNegativeButton = (Button) view.findViewById(R.id.dialog_btn_negative);
        mPositiveButton = (ProgressTextButton) view.findViewById(R.id.dialog_btn_positive);
        mBtnOk = mPositiveButton;
        mBtnCancel = mNegativeButton;

        mNeutralButton.setText(getNeutralButtonText());
        mNegativeButton.setText(getNegativeButtonText());
        mPositiveButton.setText(getPositiveButtonText());

        mNeutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNeutralButtonClick();
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClick();
            }
        });
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClick();
            }
        });

        boolean hideAll = shouldHideAllButtons();
        mNeutralButton.setVisibility(!hideAll && shouldShowNeutralButton() ? View.VISIBLE : View.GONE);
        mNegativeButton.setVisibility(!hideAll && shouldShowNegativeButton() ? View.VISIBLE : View.GONE);
        mPositiveButton.setVisibility(!hideAll && shouldShowPositiveButton() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dialog_button_bar).setVisibility(hideAll ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * @return the header's text; null shows no header (unless setTitle gives one).
     */
    protected String getHeaderText() {
        return null;
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getString(titleId));
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        updateHeader();
    }

    protected String getPositiveButtonText() {
        return getString(android.R.string.ok);
    }

    protected String getNegativeButtonText() {
        return getString(android.R.string.cancel);
    }

    protected String getNeutralButtonText() {
        return "";
    }

    protected boolean shouldShowPositiveButton() {
        return true;
    }

    protected boolean shouldShowNegativeButton() {
        return true;
    }

    protected boolean shouldShowNeutralButton() {
        return false;
    }

    protected boolean shouldHideAllButtons() {
        return false;
    }

    /**
     * The positive button does nothing unless a subclass overrides this.
     */
    protected void onPositiveButtonClick() {
    }

    /**
     * The negative button closes the dialog.
     */
    protected void onNegativeButtonClick() {
        dismiss();
    }

    /**
     * The neutral button closes the dialog.
     */
    protected void onNeutralButtonClick() {
        dismiss();
    }

    /**
     * Replaces the positive button's own click handling (onPositiveButtonClick).
     */
    protected void setPositiveButtonOnClickListener(View.OnClickListener listener) {
        mPositiveButton.setOnClickListener(listener);
    }

    /**
     * Replaces the negative button's own click handling (onNegativeButtonClick).
     */
    protected void setNegativeButtonOnClickListener(View.OnClickListener listener) {
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Shows the positive button's loading indicator; while it shows, the button takes no clicks.
     */
    protected void setPositiveButtonLoading(boolean loading) {
        if (mPositiveButton != null) {
            mPositiveButton.showProgressIndicator(loading);
        }
    }

    private void updateHeader() {
        if (mHeaderView != null) {
            mHeaderView.setText(mTitle);
            mHeaderView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
    }
}

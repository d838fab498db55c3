/*
 * Shows an indeterminate ProgressDialog whose message, cancel flags and cancel listener are
 * collected by setters and applied only when onCreateDialog builds the dialog, so setter calls
 * made after that point do not reach it. A cancel is forwarded to the stored listener. Showing is
 * allowed only when no fragment is already registered under the same tag.
 */
package com.edmodo.androidlibrary.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeDialogFragment;

public class ProgressDialogFragment extends ShowOnResumeDialogFragment {
    public static final String TAG_LOADING_DIALOG = ProgressDialogFragment.class.getSimpleName();
    private boolean mIsCancelable = false;
    private boolean mCanceledOnTouchOutside = false;
    private DialogInterface.OnCancelListener mCancelListener;
    private String mMessage;

    @Override
    public void setCancelable(boolean cancelable) {
        // Stores the flag instead of calling super, so the fragment and the dialog receive it
        // together when the dialog is built.
        mIsCancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        mCanceledOnTouchOutside = cancelable;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setMessage(mMessage);
        dialog.setIndeterminate(true);
        // The fragment and the dialog both get the same flag, so they cannot disagree about
        // whether back press cancels.
        super.setCancelable(mIsCancelable);
        dialog.setCancelable(mIsCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setOnCancelListener(mCancelListener);

        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    protected boolean shouldShow(@Nullable FragmentManager manager, @NonNull String tag) {
        // A null manager cannot be searched, so it counts as showable; otherwise any fragment
        // already under the tag, such as a second loading dialog using TAG_LOADING_DIALOG, yields
        // false.
        return ((manager == null) || manager.findFragmentByTag(tag) == null);
    }
}

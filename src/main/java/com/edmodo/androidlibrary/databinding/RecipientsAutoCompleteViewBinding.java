/*
 * Binds recipients_auto_complete_view, whose root view is a RecipientsAutoCompleteView. Both
 * inflate methods feed bind, which casts the root instead of searching for children. As a result
 * getRoot and autoCompleteViewRecipients return the same instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteView;

public final class RecipientsAutoCompleteViewBinding implements ViewBinding {
    @NonNull
    private final RecipientsAutoCompleteView rootView;

    /**
     * Refers to the same object as rootView, since bind passes the one cast root for both.
     */
    @NonNull
    public final RecipientsAutoCompleteView autoCompleteViewRecipients;

    private RecipientsAutoCompleteViewBinding(
            @NonNull RecipientsAutoCompleteView rootView,
            @NonNull RecipientsAutoCompleteView autoCompleteViewRecipients) {
        this.rootView = rootView;
        this.autoCompleteViewRecipients = autoCompleteViewRecipients;
    }

    @Override
    @NonNull
    public RecipientsAutoCompleteView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientsAutoCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientsAutoCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view. It is attached below only when requested, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.recipients_auto_complete_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientsAutoCompleteViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a RecipientsAutoCompleteView. The
        // null check above runs first, so a null argument gives a named NullPointerException
        // instead.
        RecipientsAutoCompleteView autoCompleteViewRecipients = (RecipientsAutoCompleteView) rootView;

        return new RecipientsAutoCompleteViewBinding((RecipientsAutoCompleteView) rootView, autoCompleteViewRecipients);
    }
}

/*
 * Token-entry text field for picking post recipients. Each chosen object becomes a token view
 * built from the recipient token layout, and suggestions come only from a RecipientsAdapter.
 * Filtering starts after three typed characters. In single-recipient mode, suggestions stop once
 * the adapter reports any filter-ignored recipients, so a second recipient cannot be picked.
 */
package com.edmodo.widget;

import android.content.Context;
import com.google.android.material.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.newpost.RecipientCell;
import com.edmodo.newpost.RecipientsAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.Collection;
import java.util.Set;

public class NewPostRecipientAutoCompleteView extends
        TokenCompleteTextView<Object> {

    /**
     * When true, enoughToFilter turns suggestions off as soon as the adapter's filter-ignored set
     * is non-empty.
     */
    private boolean mIsSingleRecipient = false;

    public NewPostRecipientAutoCompleteView(Context context) {
        this(context, null);
    }

    public NewPostRecipientAutoCompleteView(Context context, AttributeSet attrs) {
        // Falls back to the Material autoCompleteTextViewStyle theme attribute as the default
        // style.
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public NewPostRecipientAutoCompleteView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setIsSingleRecipient(boolean isSingle) {
       mIsSingleRecipient = isSingle;
    }

    @Override
    protected Object defaultObject(String completionText) {
        return null;
    }

    @Override
    protected View getViewForObject(Object object) {

        // Every token object must be a BaseRecipient, or this cast throws ClassCastException.
        BaseRecipient recipient = (BaseRecipient) object;

        // The parent is passed only for layout parameters; attachToRoot is false, so the token
        // view is returned unattached.
        View view = LayoutInflater.from(getContext()).inflate(
                com.seltadex.edmodo.R.layout.new_post_recipient_token,
                (ViewGroup) getParent(), false);

        RecipientCell vh = new RecipientCell(view);
        vh.setRecipient(recipient);

        return view;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {

        // Guarding here keeps the RecipientsAdapter cast in enoughToFilter from failing.
        if (!(adapter instanceof RecipientsAdapter)) {
            throw new IllegalArgumentException(
                    "Adapter must be an instance of RecipientsAdapter.");
        }

        super.setAdapter(adapter);
    }

    @Override
    public boolean enoughToFilter() {
        RecipientsAdapter adapter = (RecipientsAdapter) getAdapter();

        if (adapter != null) {
            Set<BaseRecipient> filterIgnoredRecipients =
                    adapter.getFilterIgnoredRecipients();

            if (mIsSingleRecipient
                    && (filterIgnoredRecipients != null
                        && filterIgnoredRecipients.size() > 0)) {
                // A single recipient post that already has a recipient
                // doesn't filter for more.
                return false;
            }
        }

        return super.enoughToFilter();
    }

    public void clearRecipients() {
        Collection<Object> recipients = getObjects();
        // Removes every token currently held, with one removeObject call per object.
        for (Object recipient : recipients) {
            removeObject(recipient);
        }
    }

    private void init() {
        // Suggestions appear only once at least three characters are typed, so 'Mat' filters but
        // 'Ma' does not.
        setThreshold(3);
    }

}

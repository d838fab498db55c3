/*
 * Token entry field for recipients: chosen BaseRecipients become token views inflated from
 * RecipientTokenViewHolder, and typing at least MIN_CHARACTERS characters triggers completion.
 * init reads an optional tint color state list, and drawableStateChanged re-tints the compound
 * drawables whenever the view's state changes. The adapter is expected to be a
 * RecipientsDropDownAdapter; anything else is logged but still used.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.page.stream.recipients.adapters.RecipientsDropDownAdapter;
import com.edmodo.app.page.stream.recipients.views.RecipientTokenViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

/**
 * An autocomplete text view that adds the selected BaseRecipients
 * into the edittext as pills/tokens.
 * This is a customized version of {@link TokenCompleteTextView}.
 */
public class RecipientsAutoCompleteView extends TokenCompleteTextView<BaseRecipient>
{
    /**
     * Used as the autocomplete threshold in init, so suggestions wait for two typed characters.
     */
    public static final int MIN_CHARACTERS = 2;

    private ColorStateList mTint;
    private boolean mIsSingleRecipient = false;

    public RecipientsAutoCompleteView(Context context)
    {
        this(context, null);
    }

    public RecipientsAutoCompleteView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public RecipientsAutoCompleteView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * A wrong adapter type is only logged, never rejected, so the superclass still receives it.
     */
    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter)
    {
        if (!(adapter instanceof RecipientsDropDownAdapter))
            ExceptionLogUtil.log(new IllegalArgumentException("Adapter must be an instance of RecipientsListAdapter."));

        super.setAdapter(adapter);
    }

    @Override
    protected void drawableStateChanged()
    {
        // Re-tints after the superclass updates the drawable state, so the color matches focus,
        // press and similar states; a null or non-stateful tint leaves the drawables untouched.
        super.drawableStateChanged();

        if (mTint != null && mTint.isStateful())
            updateTintColor();
    }

    @Override
    protected BaseRecipient defaultObject(String completionText)
    {
        // Returns null for any typed text, so no recipient object is built from free text here.
        return null;
    }

    /**
     * Sets whether the completion view should accept a single recipient only
     * (default: false).
     *
     * @param isSingleRecipient
     */
    public void setIsSingleRecipient(boolean isSingleRecipient)
    {
        this.mIsSingleRecipient = isSingleRecipient;
    }

    public void clearRecipients()
    {
        List<BaseRecipient> existingRecipients = getObjects();

        // Removes each recipient currently returned by getObjects through the library's
        // removeObject.
        for (BaseRecipient recipient : existingRecipients)
            removeObject(recipient);
    }

    /**
     * Gets the search string of the autocomplete view.
     */
    public String getCurrentCompletionText()
    {
        return currentCompletionText();
    }

    @Override
    protected View getViewForObject(BaseRecipient recipient)
    {
        // Each token gets a freshly inflated view bound to its recipient through a new holder.
        View convertView = ViewUtil.inflateView(RecipientTokenViewHolder.LAYOUT_ID, (ViewGroup) getParent());
        RecipientTokenViewHolder holder = new RecipientTokenViewHolder(convertView);
        holder.setRecipient(recipient);

        return convertView;
    }

    /**
     * Reads the tint attribute and configures the completion behaviour.
     */
    private void init(AttributeSet attrs, int defStyleAttr)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecipientsAutoCompleteView, defStyleAttr, 0);
        // Null when the attribute is absent, which turns all tinting off.
        mTint = a.getColorStateList(R.styleable.RecipientsAutoCompleteView_edmodoTint);
        a.recycle();

        setThreshold(MIN_CHARACTERS);

        allowCollapse(false);
    }

    /**
     * Updates the drawable's color in order to change icon color
     * on state change.
     */
    private void updateTintColor()
    {
        if (mTint != null && mTint.isStateful())
        {
            // 0 is the fallback color when the tint has no entry for the current state.
            int color = mTint.getColorForState(getDrawableState(), 0);

            for (Drawable drawable : getCompoundDrawables())
            {
                if (drawable == null)
                    continue;

                // mutate keeps the color filter from spreading to other users of the same drawable
                // resource; SRC_IN recolors the icon while keeping its shape.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
}

/*
 * Collects a link and an optional description in a dialog and reports the result to a host that
 * implements AddLinkDialogOnClickListener. onAttach keeps the host as the callback, and
 * onCreateView looks up the two text fields. The base class's positive and negative button hooks
 * then drive the outcome. A link that matches Patterns.WEB_URL goes with its description to
 * onAddLink and the dialog is dismissed; any other text shows a short toast and leaves the dialog
 * open. Cancelling reports onAddLinkCancel.
 */
package com.edmodo.newpost;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.InputTextWatcher;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

public class AddLinkDialog extends BaseDialogFragment
{

    private static final int LAYOUT_ID = R.layout.add_link_dialog;
    
    private EditText mLinkEditText;
    private EditText mDescriptionEditText;
    
    /**
     * Set in onAttach; it stays null when the attaching context does not implement the listener.
     */
    private AddLinkDialogOnClickListener mCallback;

    
    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        
        // Only a context that implements the listener is kept, so with any other host the null
        // check in onNegativeButtonClick skips the cancel notification.
        if (activity instanceof AddLinkDialogOnClickListener)
        {
            mCallback = (AddLinkDialogOnClickListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mLinkEditText = (EditText) v.findViewById(R.id.EditText_link);
        mDescriptionEditText = (EditText) v.findViewById(R.id.EditText_description);

        // One watcher, built around the base class's positive button, is registered on both
        // fields.
        InputTextWatcher watcher = new InputTextWatcher(mPositiveButton);
        watcher.register(mLinkEditText);
        watcher.register(mDescriptionEditText);
    
        return v;
    }
    
    @Override
    protected int getLayoutResId()
    {
        return LAYOUT_ID;
    }
    
    @Override
    protected String getHeaderText()
    {
        return getString(R.string.add_link);
    }
    
    
    @Override
    protected void onPositiveButtonClick()
    {
        String link = mLinkEditText.getText().toString();
        
        // matches() tests the entire text rather than searching within it, so a URL surrounded by
        // other words is rejected with a toast.
        if (Patterns.WEB_URL.matcher(link).matches())
        {
            onAddClick(link, mDescriptionEditText.getText().toString());
        }
        else
        {
            ToastUtil.showShort(R.string.invalid_link);
        }
    }
    

    @Override
    protected void onNegativeButtonClick()
    {
        super.onNegativeButtonClick();

        if (mCallback != null)
        {
            mCallback.onAddLinkCancel();
        }
    }

    /**
     * Leaves the field untouched for null or empty input, and needs onCreateView to have run
     * first, since mLinkEditText is only assigned there.
     */
    protected void setLinkUrl(String linkUrl)
    {
        if (! TextUtils.isEmpty(linkUrl))
        {
            mLinkEditText.setText(linkUrl);
        }
    }

/* callbacks */

    protected void onAddClick(String link, String description)
    {
        mCallback.onAddLink(link, description);
        dismiss();
    }
    


    
/* inner classes */

    public interface AddLinkDialogOnClickListener
    {
        void onAddLink(String link, String description);
        void onAddLinkCancel();
    }

}

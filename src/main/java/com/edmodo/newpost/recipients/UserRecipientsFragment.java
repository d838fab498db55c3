/*
 * Lists user recipients with a request type that defaults to "user" and can be replaced through
 * setRecipientType before the base class builds its page requests.
 */
package com.edmodo.newpost.recipients;

import com.seltadex.edmodo.R;

/**
 * {@link RecipientsFragment} that shows {@link com.edmodo.androidlibrary.datastructure.User}
 * objects.
 */
public class UserRecipientsFragment extends RecipientsFragment {
    
    private String mRecipientType = "user";
    
    public void setRecipientType(String recipientType) {
        mRecipientType = recipientType;
    }
    
    @Override
    protected String getRecipientType() {
        return mRecipientType;
    }
    
    @Override
    protected int getNoDataStringResId() {
        return R.string.no_user_recipients;
    }
    
}

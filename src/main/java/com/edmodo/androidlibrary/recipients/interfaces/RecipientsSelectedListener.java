package com.edmodo.androidlibrary.recipients.interfaces;

import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;

/**
 * Answers whether a recipient is currently selected, so a row can show its checked state.
 */
public interface RecipientsSelectedListener {
    boolean isRecipientSelected(BaseRecipient inRecipient);
}

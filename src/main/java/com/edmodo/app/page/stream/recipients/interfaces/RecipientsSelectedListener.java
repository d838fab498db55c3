/*
 * Lets a view ask whether a recipient is currently selected.
 */
package com.edmodo.app.page.stream.recipients.interfaces;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

public interface RecipientsSelectedListener {
    boolean isRecipientSelected(BaseRecipient inRecipient);
}

/*
 * Callback that receives the full recipient list whenever it changes.
 */
package com.edmodo.app.page.stream.recipients.interfaces;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.List;

public interface SelectRecipientsListener {
    void onRecipientsChanged(List<BaseRecipient> inRecipients);
}

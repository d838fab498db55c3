/*
 * Binding contract; AttachmentViewHolder's implementation hides the row on null.
 */
package com.edmodo.app.page.attachment;

import com.edmodo.app.model.datastructure.Attachable;

public interface IAttachmentViewHolder {

    void setAttachment(Attachable attachment);
}

package com.edmodo.androidlibrary.stream;

import com.edmodo.androidlibrary.datastructure.Attachable;

/**
 * Interface for displaying an attachment.
 */
public interface IAttachmentViewHolder {
    /**
     * Implementations decide how a null attachment is shown.
     */
    public void setAttachment(Attachable attachment);
}

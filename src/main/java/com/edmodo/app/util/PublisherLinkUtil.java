package com.edmodo.app.util;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.stream.Message;

import java.util.List;

/**
 * Util class for publisher links.
 */
public class PublisherLinkUtil {

    //region Publisher Link

    /**
     * Check whether the message is publisher link.
     *
     * @param message   The message to check.
     * @return          Is a publisher link.
     */
    public static boolean isPublisherLink(Message message) {
        return getPublisherLink(message) != null;
    }

    /**
     * Check whether the message is publisher link.
     *
     * @param message   The message to check.
     * @return          Is a publisher link. If not, return null.
     */
    public static Link getPublisherLink(Message message) {
        if (message == null) {
            return null;
        }

        AttachmentsSet attachmentsSet = message.getAttachments();
        if (attachmentsSet == null) {
            return null;
        }

        return getPublisherLink(attachmentsSet.getAllAttachments());
    }

    /**
     * Check whether only one publisher link attached.
     *
     * @param attachables   Attachments to check.
     * @return              True if has only one attached.
     */
    public static boolean isPublisherLink(List<Attachable> attachables) {
        return getPublisherLink(attachables) != null;
    }

    private static Link getPublisherLink(List<Attachable> attachables) {
        // A message counts as a publisher link only when it has exactly one attachment and that
        // attachment is a publisher link; extra attachments disqualify it.
        if (attachables != null && attachables.size() == 1) {
            Attachable attachable = attachables.get(0);
            if (attachable instanceof Link) {
                Link link = (Link) attachable;
                if (link.isPublisherLink()) {
                    return link;
                }
            }
        }

        return null;
    }

    //endregion
}

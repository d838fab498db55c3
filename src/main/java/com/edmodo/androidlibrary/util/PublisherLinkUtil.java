package com.edmodo.androidlibrary.util;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.stream.Message;

import java.util.List;

/**
 * Tells whether a message of this library is a publisher link: a message whose only attachment is
 * a link to a publisher's resource.
 */
public class PublisherLinkUtil {

    public static boolean isPublisherLink(Message message) {
        return getPublisherLink(message) != null;
    }

    /**
     * The message's publisher link, or null when it is none.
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
     * Whether the attachments are a single publisher link.
     */
    public static boolean isPublisherLink(List<Attachable> attachables) {
        return getPublisherLink(attachables) != null;
    }

    private static Link getPublisherLink(List<Attachable> attachables) {
        // Only a single attachment that is a publisher link counts; more attachments disqualify it.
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
}

/*
 * Posts a note: the attachment and shared post parts from its base classes plus the note text
 * under "content".
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.newpost.NewAttachmentsPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.util.lang.StringUtil;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class PostNewNoteRequest extends PostNewPostWithAttachmentRequest {
    private static final String CONTENT = "content";

    public PostNewNoteRequest(NewAttachmentsPostContent noteContent, Context context,
            RequestCallbackHandler delegate) {
        super(noteContent, context, delegate);
    }

    /**
     * The base entity already holds the recipients, type, schedule, links, library items and
     * files; the text part is added last.
     */
    @Override
    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        MultipartEntity entity = super.getEntity(postContent);

        StringBody contentBody = StringUtil.createStringBody(postContent.getContent(), true);
        entity.addPart(CONTENT, contentBody);

        return entity;
    }
}

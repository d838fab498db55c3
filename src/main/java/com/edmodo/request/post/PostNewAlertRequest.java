/*
 * Posts an alert: the shared post parts from PostNewPostRequest (recipients, type, scheduling)
 * plus one "content" part holding the alert text. It extends the base class directly, so it adds
 * no links, library items or files.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.util.lang.StringUtil;

import org.apache.http.entity.mime.MultipartEntity;

public class PostNewAlertRequest extends PostNewPostRequest {
    private static final String CONTENT = "content";

    public PostNewAlertRequest(NewAlertPostContent alertContent, Context context,
            RequestCallbackHandler delegate) {
        super(alertContent, context, delegate);
    }

    /**
     * Calls super first, so the recipients and type parts come before the text part.
     */
    @Override
    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        MultipartEntity entity = super.getEntity(postContent);

        entity.addPart(CONTENT, StringUtil.createStringBody(postContent.getContent(), true));

        return entity;
    }
}

/*
 * Posts a new assignment with attachments. It adds the assignment text, description and due date
 * to the parts built by the attachment and base post classes.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.newpost.NewAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.util.lang.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;

public class PostNewAssignmentRequest extends PostNewPostWithAttachmentRequest {
    private static final String CONTENT = "assignment";
    private static final String DUE_DATE = "due_date";
    private static final String DESCRIPTION = "assignment_description";
    /**
     * Uses the pattern MM/dd/yyyy in the device locale, so the due date goes out as a two-digit
     * month, two-digit day and four-digit year joined by slashes; it is created once per request.
     */
    private SimpleDateFormat mDueDateFormat;

    public PostNewAssignmentRequest(NewAssignmentPostContent assignmentPostContent,
            Context context, RequestCallbackHandler delegate) {
        super(assignmentPostContent, context, delegate);
        mDueDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    }

    @Override
    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        // The cast requires the content to be a NewAssignmentPostContent; createRequest passes the
        // content given to the constructor, which has that type.
        NewAssignmentPostContent assignmentPostContent = (NewAssignmentPostContent) postContent;

        MultipartEntity entity = super.getEntity(assignmentPostContent);

        // The assignment text goes under "assignment", not under "content" as it does for notes
        // and alerts.
        entity.addPart(CONTENT,
                StringUtil.createStringBody(assignmentPostContent.getContent(),
                        true));

        entity.addPart(DESCRIPTION,
                StringUtil.createStringBody(assignmentPostContent.getDescription(),
                        true));
        entity.addPart(DUE_DATE,
                StringUtil.createStringBody(
                        mDueDateFormat.format(assignmentPostContent.getDueDate()), false));

        return entity;
    }
}

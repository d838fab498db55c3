/*
 * Base for new posts, sent as a multipart POST to "posts". createRequest passes the stored content
 * to getEntity, which adds the recipients JSON, the post type and, for scheduled posts, the
 * scheduled flag and posting date. Subclasses override getEntity, call super first and append
 * their own parts. getJson returns null because the body is the multipart entity, and
 * handleResponse does nothing here.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.communities.Publisher;
import com.edmodo.datastructures.newpost.Location;
import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewNotePostContent;
import com.edmodo.datastructures.newpost.NewPollPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.datastructures.newpost.NewPostRecipient;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.app.util.DateUtil;
import com.edmodo.util.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostNewPostRequest extends PostRequest {

    private NewPostContent mPostContent;

    private static final String OBJECT = "posts";
    private static final String TYPE = "type";
    private static final String RECIPIENTS = "recipients";
    private static final String IS_SCHEDULED = "scheduled";
    private static final String SCHEDULED_DATE = "posting_date";
    private static final String RECIPIENTS_PEOPLE = "people";
    private static final String RECIPIENTS_LOCATION = "locations";
    private static final String RECIPIENT_LOCATION_TYPE = "type";
    private static final String RECIPIENT_LOCATION_ID = "id";

    public PostNewPostRequest(NewPostContent postContent, Context context,
                              RequestCallbackHandler delegate) {
        super(context, delegate);
        mPostContent = postContent;
    }

    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        MultipartEntity entity = new MultipartEntity();

        JSONObject recipients = new JSONObject();

        List<NewPostRecipient> personRecipients = new ArrayList<NewPostRecipient>();
        List<NewPostRecipient> pubRecipients = new ArrayList<NewPostRecipient>();

        // Recipients are gathered into the lists passed in: users into one list, locations into
        // the other.
        postContent.getUserRecipients(personRecipients);
        postContent.getLocationRecipients(pubRecipients);

        JSONArray peopleArray = new JSONArray();

        for (NewPostRecipient recipient : personRecipients) {
            peopleArray.put(recipient.getId());
        }

        // The people array is stored before publishers are appended below. Those later ids still
        // appear, because the object holds the array itself and is turned into text only after the
        // loop.
        recipients.put(RECIPIENTS_PEOPLE, peopleArray);

        JSONArray array = new JSONArray();

        // Only Location entries are sent; other locations become {"type":...,"id":...}. For users
        // 5 and 6, publisher 9 and a non-publisher location 3 of type t, the result is
        // {"people":[5,6,9],"locations":[{"type":t,"id":3}]}.
        for (NewPostRecipient recipient : pubRecipients) {
            if (recipient instanceof Location) {

                // publishers are sent along with the people
                if (recipient instanceof Publisher) {
                    peopleArray.put(recipient.getId());
                } else {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put(RECIPIENT_LOCATION_TYPE, ((Location)recipient).getTypeForPostRequest());
                    jsonObj.put(RECIPIENT_LOCATION_ID, recipient.getId());

                    array.put(jsonObj);
                }
            }
        }

        recipients.put(RECIPIENTS_LOCATION, array);

        entity.addPart(RECIPIENTS,
                StringUtil.createStringBody(recipients.toString(), false));

        // The type is picked from the content's runtime class, in this order. Content that matches
        // none of the four classes leaves it null.
        Post.PostType postType = null;

        if (postContent instanceof NewNotePostContent) {
            postType = Post.PostType.NOTE;
        } else if (postContent instanceof NewAlertPostContent) {
            postType = Post.PostType.ALERT;
        } else if (postContent instanceof NewPollPostContent) {
            postType = Post.PostType.POLL;
        } else if (postContent instanceof NewAssignmentPostContent) {
            postType = Post.PostType.ASSIGNMENT;
        }

        entity.addPart(TYPE,
                StringUtil.createStringBody(
                        Post.PostType.getShortStringFromPostType(postType), false));

        // The check reads the stored content while the values come from the argument;
        // createRequest passes the stored content, so both are the same object. When written,
        // "scheduled" is always "true" and posting_date is the date formatted by DateUtil in UTC.
        // Unscheduled posts send neither part.
        if (mPostContent.isSchedulePost()) {
            entity.addPart(IS_SCHEDULED, StringUtil.createStringBody(
                    Boolean.toString(postContent.isSchedulePost()), false));
            entity.addPart(SCHEDULED_DATE, StringUtil.createStringBody(
                    DateUtil.getUTCFormattedString(postContent.getDateToPost()), false));
        }

        return entity;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        // Builds a new HttpPost on each call and keeps it in mRequest.
        mRequest = new HttpPost(getUrl());
        mRequest.setEntity(getEntity(mPostContent));
        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return null;
    }
}

/*
 * Posts a poll: the shared post parts plus a "question" part taken from the content text and an
 * "answers" part that holds the choices as a JSON array.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.newpost.NewPollPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.util.lang.StringUtil;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;

public class PostNewPollRequest extends PostNewPostRequest {

    private static final String QUESTION = "question";
    private static final String ANSWERS = "answers";

    public PostNewPollRequest(NewPollPostContent alertContent, Context context,
            RequestCallbackHandler delegate) {
        super(alertContent, context, delegate);
    }

    @Override
    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        // The cast means only poll content may reach this method; the constructor takes
        // NewPollPostContent.
        NewPollPostContent pollContent = (NewPollPostContent) postContent;

        MultipartEntity entity = super.getEntity(pollContent);

        entity.addPart(QUESTION, StringUtil.createStringBody(postContent.getContent(), true));

        // Answers keep their list order, so the choices Yes and No become ["Yes","No"]; an empty
        // list still sends "[]".
        JSONArray array = new JSONArray();
        List<String> answers = pollContent.getAnswers();
        for (String answer : answers) {
            array.put(answer);
        }
        entity.addPart(ANSWERS, StringUtil.createStringBody(array.toString(), true));

        return entity;
    }
}

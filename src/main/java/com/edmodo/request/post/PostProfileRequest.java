/*
 * Builds a multipart POST that updates a user's profile and reads back the avatar URL the server
 * returns. The constructor stores the chosen ids and turns the photo and avatar paths into URIs.
 * createRequest then posts to this class's URL with a body from getEntity, in place of the JSON
 * body the parent class would send. After a response arrives, handleResponse pulls out avatar_url,
 * which getAvatarUrl returns; it stays null before that and when the server leaves it out.
 */
package com.edmodo.request.post;

import android.content.Context;
import android.net.Uri;

import com.edmodo.request.NetworkRequest;
import com.edmodo.util.io.FileUtil;
import com.edmodo.util.lang.StringUtil;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request for uploading a profile
 */
public class PostProfileRequest extends PostRequest {
    
    private static final String OBJECT = "users";
    
    private static final String RESPONSE = "response";
    
    private static final String AVATAR_URL = "avatar_url";
    
    private static final String QUOTE_ID = "quote_id";
    
    private static final String STYLE_ID = "learning_style_id";
    
    private static final String CAREER_ID = "career_id";
    
    private static final String PHOTO = "new_photo";
    
    private static final String AVATAR = "avatar_thumb";
    
    private int mUserId;
    
    /**
     * For this id and the two below, a value of -1 keeps the matching part out of the body built
     * by getEntity.
     */
    private int mQuoteId;
    
    private int mLearningStyleId;
    
    private int mCareerId;
    
    /**
     * Null when no path was given. Both this and mAvatar must be set for either image to be sent.
     */
    private Uri mPhoto;
    
    private Uri mAvatar;
    
    private String mAvatarUrl;
    
    /**
     * Create a new PostProfileRequest.
     * 
     * @param userId Id of the user whose profile is updated
     * @param quoteId Id of the quote chosen by the user
     * @param learningStyleId Id of the learning style picked by the user
     * @param careerId Id of career selected by the user
     * @param photoPath Path to the uploaded photo
     * @param avatarPath Path to the generated avatar
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PostProfileRequest(int userId, int quoteId, int learningStyleId, int careerId, 
            String photoPath, String avatarPath, Context context, RequestCallback delegate) {
        super(context, delegate);
        
        mUserId = userId;
        mQuoteId = quoteId;
        mLearningStyleId = learningStyleId;
        mCareerId = careerId;
        
        // A null path leaves the URI null, which getEntity treats as no image to upload.
        if (photoPath != null) {
            mPhoto = Uri.parse(photoPath);
        }
        if (avatarPath != null) {
            mAvatar = Uri.parse(avatarPath);
        }
    }
    
    private MultipartEntity getEntity() throws Exception {
        MultipartEntity multipartContent = new MultipartEntity();

        // Each id is sent as its decimal text. For example, a quote id of 7 becomes the part
        // quote_id with the value "7".
        if (mQuoteId != -1) {
            StringBody quoteId =
                    StringUtil.createStringBody(String.valueOf(mQuoteId), false);
            multipartContent.addPart(QUOTE_ID, quoteId);
        }
        if (mLearningStyleId != -1) {
            StringBody styleId =
                    StringUtil.createStringBody(String.valueOf(mLearningStyleId), false);
            multipartContent.addPart(STYLE_ID, styleId);
        }
        if (mCareerId != -1) {
            StringBody careerId =
                    StringUtil.createStringBody(String.valueOf(mCareerId), false);
            multipartContent.addPart(CAREER_ID, careerId);
        }
        // The two images go up together or not at all: with only one URI set, neither part is
        // added. Each stream is opened through the ContentResolver, so an unreadable URI throws
        // out of getEntity and so out of createRequest. Each part is named after its file name
        // from FileUtil.getFileName.
        if (mPhoto != null && mAvatar != null) {
            InputStream stramPhoto = mContext.getContentResolver().openInputStream(mPhoto);
            InputStreamBody bodyPhoto =
                new InputStreamBody(stramPhoto, FileUtil.getFileName(mPhoto, mContext));
            multipartContent.addPart(PHOTO, bodyPhoto);
            InputStream streamAvatar = mContext.getContentResolver().openInputStream(mAvatar);
            InputStreamBody bodyAvatar =
                new InputStreamBody(streamAvatar, FileUtil.getFileName(mAvatar, mContext));
            multipartContent.addPart(AVATAR, bodyAvatar);
        }

        return multipartContent;
    }
    
    @Override
    protected void handleResponse() throws JSONException {
        // The bytes are decoded with the platform default charset. A body without a response
        // object makes getJSONObject throw JSONException.
        String jsonString = new String(mResponseData);
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject response = jsonObject.getJSONObject(RESPONSE);
        
        // avatar_url is optional; when it is missing, any earlier value is overwritten with null.
        mAvatarUrl = response.has(AVATAR_URL) ? response.getString(AVATAR_URL) : null;     
    }
    
    @Override
    protected JSONObject getJson() throws JSONException {
        // No JSON body is built here, because createRequest below sends a multipart entity
        // instead.
        return null;
    }
    
    @Override
    protected void initParams() {
        
    }

    @Override
    protected String[] getSegments() {
        // The user id is the only segment handed to the base class for the URL.
        String[] segment = { String.valueOf(mUserId) };
        
        return segment;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }
    
    @Override
    public HttpUriRequest createRequest() throws Exception {
        // Replaces the parent's version, which calls getJson().toString() and so cannot work with
        // the null returned above.
        mRequest = new HttpPost(getUrl());
        mRequest.setEntity(getEntity());

        return mRequest;
    }
    
    /**
     * Access to the retrieved avatar URL
     * 
     * @return String representing avatar URL
     */
    public String getAvatarUrl() {
        return mAvatarUrl;
    }
    
}

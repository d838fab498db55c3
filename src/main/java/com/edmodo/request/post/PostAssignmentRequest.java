/*
 * Builds the multipart POST that turns in an assignment for the current session user, sent to the
 * "userassignments" object. createRequest gathers the user id, assignment id, text, optional
 * reaction, links, library item ids and attached files into one entity. Each stream it opens for a
 * content URI is kept in mStreams. handleResponse later closes those streams, so createRequest
 * must run first, and the streams stay open while the entity is written.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.Session;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.NewTurnInAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewPostFile;
import com.edmodo.request.NetworkRequest;
import com.edmodo.util.io.FileUtil;
import com.edmodo.util.lang.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAssignmentRequest extends NetworkRequest {

    /**
     * Source of every part; set once in the constructor and read only in createRequest.
     */
    private NewTurnInAssignmentPostContent mContent;
    protected HttpPost mRequest;
    /**
     * Streams opened for content URIs. They are filled in createRequest and closed in
     * handleResponse, because InputStreamBody reads them only when the entity is written out.
     */
    private List<InputStream> mStreams = new ArrayList<InputStream>();

    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String OBJECT = "userassignments";
    private static final String USER_ID = "user_id";
    private static final String CONTENT = "content";
    private static final String REACTION = "reaction";
    private static final String LINKS = "links";
    private static final String DESCRIPTION = "description";
    private static final String LINK = "link";
    private static final String TYPE = "type";
    private static final String LIBRARY_ITEMS = "library_item_ids";

    public PostAssignmentRequest(NewTurnInAssignmentPostContent content, Context context,
            RequestCallback delegate) {
        super(0, context, delegate);
        mContent = content;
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
        MultipartEntity entity = new MultipartEntity();
        // The user id comes from the global Session, not from the content object.
        String userId = String.valueOf(Session.getCurrentUserId());
        String assignment = String.valueOf(mContent.getAssignmentId());

        entity.addPart(USER_ID, StringUtil.createStringBody(userId, false));
        entity.addPart(ASSIGNMENT_ID, StringUtil.createStringBody(assignment, false));
        entity.addPart(CONTENT, StringUtil.createStringBody(mContent.getContent(), true));

        // -1 means no reaction was selected
        if (mContent.getReactionid() != -1) {
            entity.addPart(REACTION,
                    StringUtil.createStringBody(
                            String.valueOf(mContent.getReactionid()), false));
        }

        ArrayList<Link> links = mContent.getLinks();
        // An empty link list adds no links part at all, rather than an empty array.
        if (links.size() > 0) {
            // Each link becomes {"type":"link","content":url,"description":title}; two links give
            // a two-element array sent as one text part.
            JSONArray array = new JSONArray();
            for (Link link : links) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(TYPE, "link");
                jsonObj.put(CONTENT, link.getUrl());
                jsonObj.put(DESCRIPTION, link.getTitle());
                array.put(jsonObj);
            }
            entity.addPart(LINKS,
                    StringUtil.createStringBody(array.toString(), true));
        }

        ArrayList<LibraryItem> items = mContent.getLibraryItems();
        // Ids go out as a bare JSON array, so items 12 and 34 become [12,34] under
        // library_item_ids; with no items the part is left out.
        if (items.size() > 0) {
            JSONArray array = new JSONArray();
            for (LibraryItem item : items) {
                array.put(item.getId());
            }
            entity.addPart(LIBRARY_ITEMS,
                    StringUtil.createStringBody(array.toString(),
                            false));
        }

        // add all selected files
        ArrayList<NewPostFile> files = mContent.getFiles();
        // Each file becomes its own part, named by its item title rather than a fixed key.
        for (NewPostFile file : files) {
            String scheme = file.getFileUri().getScheme();
            if (scheme != null && !scheme.equals("file")) {
                InputStream inputStream = mContext.getContentResolver()
                        .openInputStream(file.getFileUri());

                mStreams.add(inputStream);
                // The name from FileUtil becomes the filename sent with the stream part.
                entity.addPart(file.getEdmodoItemTitle(), new InputStreamBody(inputStream,
                        FileUtil.getFileName(file.getFileUri(), mContext)));

            } else {
                String uriPath = file.getFileUri().getPath();
                File newFile = new File(uriPath);
                entity.addPart(file.getEdmodoItemTitle(), new FileBody(newFile));
            }
        }

        // The entity is attached to a new HttpPost for the URL from the base class, and the
        // request is also kept in mRequest.
        mRequest = new HttpPost(getUrl());
        mRequest.setEntity(entity);
        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {
        try {
            // Closes every stream opened in createRequest once the server has replied; the
            // response body itself is not parsed here.
            for (InputStream stream : mStreams) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

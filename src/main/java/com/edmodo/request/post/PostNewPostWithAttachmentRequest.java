/*
 * Adds attachments to new posts: links, library items and files are appended to the shared post
 * parts built by PostNewPostRequest. Streams opened for content URIs are collected in mStreams and
 * closed in handleResponse, which then calls the base handler. Subclasses get both the attachment
 * parts and this cleanup by calling super.getEntity.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.newpost.NewAttachmentsPostContent;
import com.edmodo.datastructures.newpost.NewPostContent;
import com.edmodo.datastructures.newpost.NewPostFile;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.util.io.FileUtil;
import com.edmodo.util.lang.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostNewPostWithAttachmentRequest extends PostNewPostRequest {

    /**
     * Filled in getEntity and closed, though not cleared, in handleResponse.
     */
    private List<InputStream> mStreams = new ArrayList<InputStream>();

    private static final String LINKS = "links";
    private static final String LIB_ITEMS = "libitems";
    private static final String LINK_URL = "url";
    private static final String LINK_DESCRIPTION = "desc";

    public PostNewPostWithAttachmentRequest(NewAttachmentsPostContent postContent,
            Context context, RequestCallbackHandler delegate) {
        super(postContent, context, delegate);
    }


    @Override
    protected MultipartEntity getEntity(final NewPostContent postContent) throws Exception {
        // The constructor accepts only NewAttachmentsPostContent, so this cast holds for content
        // passed through createRequest.
        NewAttachmentsPostContent attachmentPostContent
                = (NewAttachmentsPostContent) postContent;

        MultipartEntity entity = super.getEntity(attachmentPostContent);

        ArrayList<Link> links = attachmentPostContent.getLinks();
        // The keys differ from those in the turn-in request: each link here is
        // {"url":...,"desc":...}, with the description taken from the link's item title. With no
        // links the part is left out.
        if (links.size() > 0) {
            JSONArray array = new JSONArray();
            for (Link link : links) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(LINK_URL, link.getUrl());
                jsonObj.put(LINK_DESCRIPTION, link.getEdmodoItemTitle());
                array.put(jsonObj);
            }
            entity.addPart(LINKS,
                    StringUtil.createStringBody(array.toString(), true));
        }

        ArrayList<LibraryItem> libItems = attachmentPostContent.getLibraryItems();
        // Ids go under "libitems" as an array such as [12,34], and the part is left out when the
        // list is empty.
        if (libItems.size() > 0) {
            JSONArray array = new JSONArray();
            for (LibraryItem item : libItems) {
                array.put(item.getId());
            }
            entity.addPart(LIB_ITEMS,
                    StringUtil.createStringBody(array.toString(),
                            false));
        }

        // add all selected files
        ArrayList<NewPostFile> files = attachmentPostContent.getFiles();
        for (NewPostFile file : files) {
            String scheme = file.getFileUri().getScheme();
            // Content URIs are streamed through the ContentResolver, using the name from FileUtil.
            // "file" or scheme-less URIs are read from their path as a File. Each part is named by
            // the file's item title.
            if (scheme != null && !scheme.equals("file")) {
                InputStream inputStream = mContext.getContentResolver()
                        .openInputStream(file.getFileUri());

                mStreams.add(inputStream);
                entity.addPart(file.getEdmodoItemTitle(), new InputStreamBody(inputStream,
                        FileUtil.getFileName(file.getFileUri(), mContext)));

            } else {
                String uriPath = file.getFileUri().getPath();
                File newFile = new File(uriPath);
                entity.addPart(file.getEdmodoItemTitle(), new FileBody(newFile));
            }
        }

        return entity;
    }

    @Override
    protected void handleResponse() throws JSONException {
        try {
            // The streams are closed only after the response arrives, because they are read while
            // the entity is written.
            for (InputStream stream : mStreams) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Called after the streams are closed, so the base handling still runs.
        super.handleResponse();
    }
}

/*
 * Submits a user's work for an assignment as a multipart POST to the userassignments endpoint.
 * createRequest reads everything from the stored content object and from the session's current
 * user. It adds the user and assignment ids, the post text, each attached file and photo as a file
 * part, the links as one JSON array part and the library item ids as another. Link and library
 * parts are added only when their lists are non-empty. The built HttpPost is kept in mRequest and
 * returned, and no data is read from the reply.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.NewPostFile;
import com.seltadex.edmodo.datastructures.NewPostLibraryItem;
import com.seltadex.edmodo.datastructures.NewPostLink;
import com.seltadex.edmodo.request.NetworkRequest;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAssignmentRequest extends NetworkRequest
{
   //-------------------------------------------------------------------------//

   // Constants
   private static final String OBJECT = "userassignments";
   private static final String USER_ID = "user_id";
   private static final String ASSIGNMENT_ID = "assignment_id";
   private static final String CONTENT = "content";
   private static final String LINKS = "links";
   private static final String LINK = "link";
   private static final String DESCRIPTION = "description";
   private static final String TYPE = "type";
   private static final String LIBRARY_ITEMS = "library_item_ids";

   //-------------------------------------------------------------------------//

   protected HttpPost mRequest;
   /**
    * Supplies the ids, text and attachment lists; only createRequest reads it.
    */
   private NewAssignmentPostContent mContent;

   //-------------------------------------------------------------------------//

   public PostAssignmentRequest(NewAssignmentPostContent content,
                                Context context,
                                NetworkRequest.RequestCallback delegate)
   {
      super(context, delegate);
      this.mContent = content;
   }

   //-------------------------------------------------------------------------//

   private String getUrl()
   {
      return super.setPath("2.2", OBJECT);
   }

   @Override
   public HttpUriRequest createRequest() throws Exception
   {
      MultipartEntity entity = new MultipartEntity();

      // User id
      int currUserId = Session.getInstance().getCurrentUser(mContext).getId(); 
      // The user id comes from the session's current user when the request is built, not from the
      // content object.
      entity.addPart(USER_ID, new StringBody(String.valueOf(currUserId)));
      
      // Assignment id
      int assignmentId = mContent.getAssignmentId();
      // The post text is added next as a part named content, encoded as UTF-8.
      entity.addPart(ASSIGNMENT_ID, new StringBody(String.valueOf(assignmentId)));
      
      // Body of post
      entity.addPart(CONTENT, new StringBody(mContent.getContent(), Charset.forName("UTF-8")));
      
      // Post files
      List<NewPostFile> files = new ArrayList<NewPostFile>();
      // The content object fills this new list. Each file becomes a part named by the file's
      // description, whose body is the local file at the URI's path.
      mContent.getFiles(files);
      for (NewPostFile file : files)
      {
         entity.addPart(file.getDescription(), new FileBody(new File(file.getFileUri().getPath())));
      }
      
      // Post photos
      List<NewPostFile> photos = new ArrayList<NewPostFile>();
      // Photos go through the same steps as files and are appended after them.
      mContent.getPhotos(photos);
      for (NewPostFile photo : photos)
      {
         entity.addPart(photo.getDescription(), new FileBody(new File(photo.getFileUri().getPath())));
      }

      // Post links
      List<NewPostLink> links = new ArrayList<NewPostLink>();
      mContent.getLinks(links);
      if (links.size() > 0)
      {
         // Each link becomes an object of type "link", e.g.
         // [{"type":"link","content":"<url>","description":"<text>"}], and the whole array is sent
         // as one part named links.
         JSONArray linkArray = new JSONArray();
         for (NewPostLink link : links)
         {
            JSONObject linkObj = new JSONObject();
            linkObj.put(TYPE, LINK);
            linkObj.put(CONTENT, link.getLink());
            linkObj.put(DESCRIPTION, link.getDescription());
            linkArray.put(linkObj);
         }
         
         // UTF-8 is named so that non-ASCII link text is encoded as UTF-8.
         entity.addPart(LINKS, new StringBody(linkArray.toString(), Charset.forName("UTF-8")));
      }
      
      // Library items
      List<NewPostLibraryItem> libraryItems = new ArrayList<NewPostLibraryItem>();
      mContent.getLibraryItems(libraryItems);
      if (libraryItems.size() > 0)
      {
         JSONArray itemIdArray = new JSONArray();
         for (NewPostLibraryItem item : libraryItems)
         {
            // The array holds only item ids, so ids 4 and 9 give [4,9] under library_item_ids.
            itemIdArray.put(item.getId());
         }
         entity.addPart(LIBRARY_ITEMS, new StringBody(itemIdArray.toString()));
      }
      
      // The URL is built after all parts have been added, and the finished entity is attached to
      // the POST.
      mRequest = new HttpPost(getUrl());
      mRequest.setEntity(entity);
      return mRequest;
   }

   @Override
   protected void handleResponse() throws JSONException
   {
   }
}

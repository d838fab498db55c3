/*
 * Holds a draft assignment post: a fixed user id and assignment id, editable content text, and
 * four attachment lists (links, files, photos and library items). The object can be turned into
 * JSON with getJson and rebuilt by the JSON constructor, or written to a Parcel and rebuilt by the
 * Parcel constructor. Both forms use the same fixed order: ids, then content, then the four lists.
 * The list getters copy entries into a list the caller supplies, so the internal lists are never
 * handed out. addFile(Uri) renames a URI that is already attached so each file entry gets its own
 * name.
 */
package com.seltadex.edmodo.datastructures;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAssignmentPostContent implements Parcelable {
    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String USER_ID = "user_id";
    private static final String CONTENT = "content";
    private static final String LINKS = "links";
    private static final String FILES = "files";
    private static final String PHOTOS = "photos";
    private static final String LIBRARY_ITEMS = "library_items";

    /**
     * Parcel and JSON rebuilding share the element creators of the three attachment classes, so
     * each list keeps its element type across a round trip.
     */
    public static final Creator<NewAssignmentPostContent> CREATOR = new Creator<NewAssignmentPostContent>() {
        @Override
        public NewAssignmentPostContent createFromParcel(Parcel in) {
            return new NewAssignmentPostContent(in);
        }

        @Override
        public NewAssignmentPostContent[] newArray(int size) {
            return new NewAssignmentPostContent[size];
        }
    };

    /**
     * Both ids are final. Each constructor sets them, and nothing can change them afterwards.
     */
    private final int mUserId;
    private final int mAssignmentId;
    /**
     * The lists are created where they are declared, so every constructor can append to them
     * directly; readTypedList fills an existing list rather than allocating one.
     */
    private List<NewPostLink> mLinks = new ArrayList<NewPostLink>();
    private List<NewPostFile> mFiles = new ArrayList<NewPostFile>();
    private List<NewPostFile> mPhotos = new ArrayList<NewPostFile>();
    private List<NewPostLibraryItem> mLibraryItems = new ArrayList<NewPostLibraryItem>();
    private String mContent;

    public NewAssignmentPostContent(int assignmentId, int userId) {
        mUserId = userId;
        mAssignmentId = assignmentId;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: user id, assignment id,
     * content, links, files, photos, library items. If either side's order changes, fields are
     * misread.
     */
    private NewAssignmentPostContent(Parcel in) {
        mUserId = in.readInt();
        mAssignmentId = in.readInt();
        mContent = in.readString();
        in.readTypedList(mLinks, NewPostLink.CREATOR);
        in.readTypedList(mFiles, NewPostFile.CREATOR);
        in.readTypedList(mPhotos, NewPostFile.CREATOR);
        in.readTypedList(mLibraryItems, NewPostLibraryItem.CREATOR);
    }

    /**
     * Every key is required: getString, getInt and getJSONArray throw JSONException when a key is
     * absent, so an attachment-free post must still carry four empty arrays.
     */
    public NewAssignmentPostContent(JSONObject json) throws JSONException {
        mContent = json.getString(CONTENT);
        mUserId = json.getInt(USER_ID);
        mAssignmentId = json.getInt(ASSIGNMENT_ID);

        JSONArray links = json.getJSONArray(LINKS);
        for (int i = 0; i < links.length(); i++) {
            mLinks.add(new NewPostLink(links.getJSONObject(i)));
        }

        JSONArray files = json.getJSONArray(FILES);
        for (int i = 0; i < files.length(); i++) {
            mFiles.add(new NewPostFile(files.getJSONObject(i)));
        }

        JSONArray photos = json.getJSONArray(PHOTOS);
        for (int i = 0; i < photos.length(); i++) {
            mPhotos.add(new NewPostFile(photos.getJSONObject(i)));
        }

        JSONArray libraryItems = json.getJSONArray(LIBRARY_ITEMS);
        for (int i = 0; i < libraryItems.length(); i++) {
            mLibraryItems.add(new NewPostLibraryItem(libraryItems.getJSONObject(i)));
        }
    }

    /**
     * Writes the same seven keys the JSON constructor reads. Each attachment contributes its own
     * getJson object, in list order.
     */
    public JSONObject getJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(USER_ID, mUserId);
        json.put(ASSIGNMENT_ID, mAssignmentId);
        json.put(CONTENT, mContent);

        JSONArray linksJson = new JSONArray();
        for (NewPostLink link : mLinks) {
            linksJson.put(link.getJson());
        }
        json.put(LINKS, linksJson);

        JSONArray filesJson = new JSONArray();
        for (NewPostFile file : mFiles) {
            filesJson.put(file.getJson());
        }
        json.put(FILES, filesJson);

        JSONArray photosJson = new JSONArray();
        for (NewPostFile file : mPhotos) {
            photosJson.put(file.getJson());
        }
        json.put(PHOTOS, photosJson);

        JSONArray libraryItemsJson = new JSONArray();
        for (NewPostLibraryItem item : mLibraryItems) {
            libraryItemsJson.put(item.getJson());
        }
        json.put(LIBRARY_ITEMS, libraryItemsJson);

        return json;
    }

    public void addLink(NewPostLink newLink) {
        mLinks.add(newLink);
    }

    /**
     * List.remove uses equals, which NewPostLink does not override, so only the same instance is
     * removed; returns false when it is not in the list.
     */
    public boolean removeLink(NewPostLink remove) {
        return mLinks.remove(remove);
    }

    /**
     * Clears the caller's list first, so it ends up holding exactly the current links; the link
     * objects themselves are shared, not copied.
     */
    public void getLinks(List<NewPostLink> links) {
        links.clear();
        for (NewPostLink link : mLinks) {
            links.add(link);
        }
    }

    public void addFile(NewPostFile file) {
        mFiles.add(file);
    }

    public boolean removeFile(NewPostFile file) {
        return mFiles.remove(file);
    }

    public void addPhoto(NewPostFile file) {
        mPhotos.add(file);
    }

    /**
     * Unlike removeFile, this discards whether anything was removed.
     */
    public void removePhoto(NewPostFile file) {
        mPhotos.remove(file);
    }

    /**
     * Adds a new file to the list. If the same URI is already in the list N times, <code>(N)</code> is
     * inserted before the first dot of the URI string (or appended if there is no dot), and the last
     * path segment of the result is used as the file name.
     */
    public void addFile(Uri fileUri) {
        // Counts files whose URI equals the new one; that count becomes the numeric suffix, so the
        // first duplicate gets (1), the next (2), and so on.
        int count = 0;
        for (NewPostFile file : mFiles) {
            Uri file_uri = file.getFileUri();
            if (file_uri.equals(fileUri)) {
                count++;
            }
        }

        String name = getFileName(fileUri, count);
        mFiles.add(new NewPostFile(fileUri, Uri.parse(name).getLastPathSegment()));
    }

    /**
     * Returns the URI string unchanged for zero duplicates; otherwise it adds "(N)" at the first
     * dot of the whole string, or at the end when there is no dot.
     */
    private String getFileName(Uri fileUri, int duplicateCount) {
        String name;
        // If no duplicates use same name
        if (duplicateCount == 0) {
            name = fileUri.toString();
        } else {
            // search for dot in name
            // if dot found - insert before it, otherwise append
            String fileUriString = fileUri.toString();
            int dotPos = fileUriString.indexOf(".");
            if (dotPos == -1) {
                StringBuilder builder = new StringBuilder(fileUri.toString());
                builder.append("(");
                builder.append(duplicateCount);
                builder.append(")");
                name = builder.toString();
            } else {
                name = (new StringBuilder(fileUri.toString())).insert(dotPos, String.format("(%d)", duplicateCount)).toString();
            }
        }
        return name;
    }

    public void addPhoto(Uri photoUri) {
        // Photos get no duplicate renaming; the name is simply the URI's last path segment.
        mPhotos.add(new NewPostFile(photoUri, photoUri.getLastPathSegment()));
    }

    public void getFiles(List<NewPostFile> files) {
        files.clear();
        for (NewPostFile file : mFiles) {
            files.add(file);
        }
    }

    public void getPhotos(List<NewPostFile> photos) {
        photos.clear();
        for (NewPostFile file : mPhotos) {
            photos.add(file);
        }
    }

    public void addLibraryItem(NewPostLibraryItem item) {
        mLibraryItems.add(item);
    }

    public boolean removeLibraryItem(NewPostLibraryItem item) {
        return mLibraryItems.remove(item);
    }

    public void getLibraryItems(List<NewPostLibraryItem> items) {
        items.clear();
        for (NewPostLibraryItem item : mLibraryItems) {
            items.add(item);
        }
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getAssignmentId() {
        return mAssignmentId;
    }

    /**
     * True when any of the four lists has an entry; the content text does not count as an
     * attachment.
     */
    public boolean hasAttchments() {
        return mLinks.size() > 0 || mFiles.size() > 0 || mLibraryItems.size() > 0 || mPhotos.size() > 0;
    }

    public int getAttachmentsCount() {
        return mLinks.size() + mFiles.size() + mPhotos.size() + mLibraryItems.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor exactly.
        parcel.writeInt(mUserId);
        parcel.writeInt(mAssignmentId);
        parcel.writeString(mContent);
        parcel.writeTypedList(mLinks);
        parcel.writeTypedList(mFiles);
        parcel.writeTypedList(mPhotos);
        parcel.writeTypedList(mLibraryItems);
    }
}

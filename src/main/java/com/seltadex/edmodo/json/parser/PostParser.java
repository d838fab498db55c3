/*
 * Parses one post JSON object into fields and into helper parsers for its author, recipients,
 * assignment, links, embeds, files and poll answers, then writes them all to the content provider.
 * init does the parsing and already writes the author through UserParser. getPost builds an
 * in-memory ParcelPost, or a ParcelAssignmentPost for assignments, from the parsed fields.
 * parseToDatabase writes the assignment and recipients first, then inserts or updates the post
 * row, then replaces link, embed and file rows and inserts or updates poll answers. A URI set
 * through setContentProviderUri redirects the post insert, update and existence check.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Embed;
import com.seltadex.edmodo.datastructures.FileBase;
import com.edmodo.app.model.datastructure.Link;
import com.seltadex.edmodo.datastructures.post.ParcelAssignmentPost;
import com.seltadex.edmodo.datastructures.post.ParcelPost;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.post.PostFile;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostParser extends DatabaseParser implements DatabaseParser.UniqueDatabaseObject {

    private static final String POST_ID = "post_id";

    private static final String DUE_DATE = "due_date";

    private static final String USER = "user";

    private static final String CREATED = "created_at";

    private static final String TEXT = "text";

    private static final String REPLY_COUNT = "reply_count";

    private static final String DELETABLE = "delete_rights";

    private static final String TYPE = "post_type";

    private static final String POST_TS = "last_updated_ts";

    private static final String COMMENTS_TS = "comments_last_updated_ts";

    private static final String REPLY_RIGHTS = "reply_rights";

    private static final String POST = "post";

    private static final String POLL_ANSWER = "poll_answer";

    private static final String POLL_ANSWERS = "poll_answers";

    private static final String POLL_READ_ONLY = "poll_read_only";
    
    private static final String RECIPIENTS = "recipients";

    private int mId;

    private long mCreatedAt;

    private String mText;

    private int mDeletable;

    private int mReplies;

    private int mType;

    private int mUserId;

    private int mPostTs;

    private int mCommentsTs;

    private int mReplyRights;

    private long mDueDate;

    private boolean mReadOnly = false;

    /**
     * Becomes true once parseToDatabase has inserted or updated the post row; callers read it
     * through isParsed.
     */
    private boolean mParsed = false;

    private PostAssignmentParser mAssignmentParser;

    UserParser mUser;

    private ArrayList<Link> mLinks = new ArrayList<Link>();

    private ArrayList<Embed> mEmbeds = new ArrayList<Embed>();

    private ArrayList<PostFile> mFiles = new ArrayList<PostFile>();

    private PollAnswer[] mAnswers = null;

    private int mBreakId = 0;

    /**
     * Kept as a field and filled in parseToDatabase. The update branch adds the _last_action and
     * _action_state keys to it.
     */
    private ContentValues mValues = new ContentValues();

    private RecipientsParser mRecipientsParser;

    private Uri mContentProviderUri;

    private boolean mUpdateObserver = true;

    private FilesParser mFilesParser;
    
    private EmbedsParser mEmbedsParser;

    private LinksParser mLinksParser;

    /**
     * Creates a parser with nothing parsed, because init is not called here.
     */
    public PostParser(Context context) throws JSONException {
        super(context);
    }

    public PostParser(JSONObject object, boolean breakOnExisting, Context context) throws JSONException {
        super(context);
        init(object, breakOnExisting, context);
    }

    /**
     * Expects a top-level "post" object that wraps the post itself.
     */
    public PostParser(String postJsonString, boolean breakOnExisting, Context context) throws JSONException {
        this(new JSONObject(postJsonString).getJSONObject(POST), breakOnExisting, context);
    }

    public PostParser(JSONObject object, Context context) throws JSONException {
        this(object, false, context);
    }
    
    public PostParser(JSONObject object, int breakId, Context context) throws JSONException {
        this(object, false, context);
        mBreakId = breakId;
    }

    protected void init(JSONObject object, boolean breakOnExisting, Context context) throws JSONException {
        mId = object.getInt(POST_ID);
        // When the post id equals mBreakId, nothing else is parsed and every other field keeps its
        // default.
        if (mBreakId != mId) {
            // Date.parse returns milliseconds since the epoch for the created_at text. It throws
            // IllegalArgumentException if the text cannot be parsed.
            mCreatedAt = Date.parse(object.getString(CREATED));
            if (!object.isNull(TEXT)) {
                mText = object.getString(TEXT);
            }
            mType = Post.intFromTypeString(object.getString(TYPE));
            mDeletable = object.getInt(DELETABLE);
            mReplies = object.getInt(REPLY_COUNT);
            mPostTs = object.getInt(POST_TS);
            // A null comments timestamp is stored as 0.
            if (!object.isNull(COMMENTS_TS)) {
                mCommentsTs = object.getInt(COMMENTS_TS);
            } else
                mCommentsTs = 0;
            mReplyRights = object.getInt(REPLY_RIGHTS);
            // The author is written to the database during construction. Any exception from that
            // write is only logged, so the post still parses and takes the user id below.
            mUser = new UserParser(object.getJSONObject(USER), 2, getContext());
            try {
                mUser.parseToDatabase();
            } catch (Exception e) {
                LogUtil.logDebug(this.getClass(), "Inserting a user can crash when get recipients is working");
            }

            mUserId = mUser.getId();
            if (!object.isNull(RECIPIENTS)) {
                // Recipients are written later by parseToDatabase with this post's id. When the
                // key is null, only a warning is logged and no recipients are written.
                mRecipientsParser = new RecipientsParser(object.getJSONObject(RECIPIENTS),
                        DataProvider.Recipients.CONTENT_URI, mId, getContext());
                if (mRecipientsParser == null) {
                    mRecipientsParser = new RecipientsParser(object.getJSONObject(RECIPIENTS),
                            DataProvider.Recipients.CONTENT_URI, mId, getContext());
                }
            } else {
                LogUtil.logWarning(this.getClass(), "No recipients in server's response");
            }
            // For assignment posts, due_date must be present, or getString throws.
            // EdUtils.dueDateFromString turns it into a Date whose milliseconds go to the post
            // row, and the same object is passed to PostAssignmentParser.
            if (mType == Post.TYPE_ASSIGNMENT) {
                String dueDate = object.getString(DUE_DATE);
                if (dueDate != null) {
                    Date date = EdUtils.dueDateFromString(dueDate);
                    mDueDate = date.getTime();
                }
                mAssignmentParser = new PostAssignmentParser(object, mId, context);
            }

            // The link, embed and file parsers are kept because parseToDatabase asks them again
            // for fresh lists.
            mLinksParser = new LinksParser(object, context);
            mLinksParser.getLinks(mLinks);

            mEmbedsParser = new EmbedsParser(object, context);
            mEmbedsParser.getEmbeds(mEmbeds);

            mFilesParser = new FilesParser(object, context);
            List<FileBase> fileItems = new ArrayList<FileBase>();
            mFilesParser.getFiles(fileItems);
            // Each file is wrapped as a PostFile tied to this post's id, for use by getPost.
            for (FileBase file : fileItems) {
                mFiles.add(new PostFile(file.getName(), file.getId(), file.getPreviewUrl(), mId));
            }

            // Poll answers come either as a plain array or as an object wrapping a poll_answer
            // array.
            if (!object.isNull(POLL_ANSWERS)) {

                // The read-only flag is read only when poll answers exist; otherwise it stays
                // false.
                if (!object.isNull(POLL_READ_ONLY)) {
                    mReadOnly = TypeUtil.convertFromSqlBoolean(object.getInt(POLL_READ_ONLY));
                }

                // optJSONArray returns null when the value is not an array, so the code falls back
                // to the object form that wraps a poll_answer array.
                JSONArray answersArray = object.optJSONArray(POLL_ANSWERS);
                if (answersArray == null) {

                    answersArray = object.getJSONObject(POLL_ANSWERS).getJSONArray(POLL_ANSWER);
                }

                mAnswers = new PollAnswer[answersArray.length()];

                for (int i = 0; i < answersArray.length(); i++) {
                    int id = answersArray.getJSONObject(i).getInt("id");
                    String text = answersArray.getJSONObject(i).getString("text");
                    // Answer text is cleaned for display here and is encrypted later, when it is
                    // inserted.
                    text = EdUtils.cleanTextForDisplay(text);
                    int count = answersArray.getJSONObject(i).getInt("count");
                    mAnswers[i] = new PollAnswer(id, text, count);
                }
            }
        }
    }

    /**
     * Builds the in-memory post. Non-assignment posts get an empty description and a due date of
     * 0, and empty link, embed or file lists become null arrays. For assignments, the due date
     * comes from the assignment parser's due_date_ts value, not from mDueDate.
     */
    public ParcelPost getPost() {
        String assignDescription = null;
        long dueDate = 0;
        
        if (mAssignmentParser != null) {
            assignDescription = mAssignmentParser.getDescription();
            dueDate = mAssignmentParser.getDueDate();
        } else assignDescription = "";
        
        Link[] links = null;
        Embed[] embeds = null;
        PostFile[] files = null;

        if (mLinks != null && mLinks.size() > 0) {
            links = mLinks.toArray(new Link[mLinks.size()]);
        }

        if (mEmbeds != null && mEmbeds.size() > 0) {
            embeds = mEmbeds.toArray(new Embed[mEmbeds.size()]);
        }

        if (mFiles != null && mFiles.size() > 0) {
            files = mFiles.toArray(new PostFile[mFiles.size()]);
        }
        
        ParcelPost post;

        if (mType != Post.TYPE_ASSIGNMENT) {
            post = new ParcelPost(mId, mType, mText,
                    mCreatedAt, mReplies, mUserId, assignDescription, dueDate, links, embeds, files);
        } else {
            // Relies on mAssignmentParser being set, which init does whenever the type is an
            // assignment.
            post = new ParcelAssignmentPost(mId, mType, mText,
                    mCreatedAt, mReplies, mUserId, assignDescription, dueDate, links, embeds, files,
                    mReadOnly, mAssignmentParser.getDescription(), mAssignmentParser.getId(),
                    mAssignmentParser.isTurnedIn(), mAssignmentParser.getScore(), mAssignmentParser.getTotal(),
                    mAssignmentParser.isTeacher(), mAssignmentParser.getTurnedInCount(), mAssignmentParser.getDueDate());
        }

        return post;
    }

    @Override
    public void parseToDatabase() {
        if (mAssignmentParser != null) {
            // The assignment is written through its no-update URI before the post row.
            mAssignmentParser.setUpdateObserver(false);
            mAssignmentParser.parseToDatabase();
        }
        if (mRecipientsParser != null)
            mRecipientsParser.parseToDatabase();

        mValues.put("_id", mId);
        mValues.put("date", mCreatedAt);
        // Post text is encrypted by CryptoUtil before storage.
        mValues.put("text", CryptoUtil.encryptString(mText));
        mValues.put("deletable", mDeletable);
        mValues.put("reply_count", mReplies);
        mValues.put("type", mType);
        mValues.put("user_id", mUserId);
        mValues.put("due_date", mDueDate);
        mValues.put("read_only", TypeUtil.convertToSqlBoolean(mReadOnly));
        mValues.put("post_ts", mPostTs);
        mValues.put("comments_ts", mCommentsTs);
        mValues.put("reply_rights", mReplyRights);
        // checkExists queries getContentProviderUri(). With no custom URI, a new post is inserted
        // through POSTS_NO_UPDATE_URI, while updates use Posts.CONTENT_URI.
        if (!checkExists()) {
            if (mContentProviderUri == null) {
                getContentResolver().insert(DataProvider.POSTS_NO_UPDATE_URI, mValues);
            } else {
                getContentResolver().insert(mContentProviderUri, mValues);
            }
            mParsed = true;
        } else {
            mValues.put("_last_action", 1);
            mValues.put("_action_state", 0);
            getContentResolver().update(getContentProviderUri(), mValues, "_id=" + mId, null);
            mParsed = true;
        }

        List<Link> linkItems = new ArrayList<Link>();
        mLinksParser.getLinks(linkItems);
        // Links are replaced only when the parser yields at least one, so an empty list leaves the
        // stored links as they are. Embeds and files below follow the same rule.
        if (linkItems.size() > 0) {
            // Delete all existing links
            getContentResolver().delete(DataProvider.PostsLinks.CONTENT_URI, "post_id = " + mId, null);

            // Insert the new links
            for (Link link : linkItems) {
                ContentValues values = new ContentValues();
                values.put("post_id", mId);
                values.put("title", link.getTitle());
                values.put("url", link.getLinkUrl());

                getContentResolver().insert(DataProvider.PostsLinks.CONTENT_URI, values);
            }
        }

        List<Embed> embedItems = new ArrayList<Embed>();
        mEmbedsParser.getEmbeds(embedItems);
        if (embedItems.size() > 0) {
            getContentResolver().delete(DataProvider.PostsEmbeds.CONTENT_URI, "post_id = " + mId, null);

            // Insert the new embeds
            for (Embed embed : embedItems) {
                ContentValues values = new ContentValues();
                values.put("post_id", mId);
                values.put("code", embed.getCode());
                values.put("title", embed.getTitle());

                getContentResolver().insert(DataProvider.PostsEmbeds.CONTENT_URI, values);
            }
        }

        List<FileBase> fileItems = new ArrayList<FileBase>();
        mFilesParser.getFiles(fileItems);
        if (fileItems.size() > 0) {
            getContentResolver().delete(DataProvider.PostsFiles.CONTENT_URI, "post_id = " + mId, null);

            // Insert the new files
            for (FileBase file : fileItems) {
                ContentValues values = new ContentValues();
                values.put("post_id", mId);
                values.put("file_id", file.getId());
                values.put("file_name", file.getName());
                values.put("preview_url", file.getPreviewUrl());

                getContentResolver().insert(DataProvider.PostsFiles.CONTENT_URI, values);
            }
        }

        // If any answer row already exists for this post, only counts and state columns are
        // updated. Otherwise every answer is inserted with selected set to false.
        if (mAnswers != null && mAnswers.length > 0) {
            // This one ContentValues is shared across iterations. Each key is overwritten in every
            // pass, so no earlier answer's value is left behind.
            ContentValues values = new ContentValues();

            if (!pollExists()) {
                for (int i = 0; i < mAnswers.length; i++) {

                    values.put("count", mAnswers[i].getCount());
                    values.put("post_id", mId);
                    values.put("text", CryptoUtil.encryptString(mAnswers[i].getText()));
                    values.put("_id", mAnswers[i].getId());
                    values.put("selected", TypeUtil.convertToSqlBoolean(false));

                    getContentResolver().insert(DataProvider.PollsAnswers.CONTENT_URI, values);
                }
            } else {
                for (int i = 0; i < mAnswers.length; i++) {
                    // The update branch writes neither text nor selected, so the stored text and
                    // the user's selection are kept.
                    values.put("_last_action", 1);
                    values.put("_action_state", 0);
                    values.put("count", mAnswers[i].getCount());

                    getContentResolver().update(DataProvider.PollsAnswers.CONTENT_URI, values,
                            "_id=" + mAnswers[i].getId(), null);
                }
            }
        }

    }

    /**
     * True when any poll answer row carries this post_id. The cursor is closed in finally.
     */
    private boolean pollExists() {
        Cursor c = null;
        try {
            c = getContentResolver().query(DataProvider.PollsAnswers.CONTENT_URI,
                    DatabaseUtil.Projections.ID_PROJECTION, "post_id = " + mId, null, null);

            return c.getCount() > 0;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Looks up this post's _id through getContentProviderUri(), so a custom URI changes where
     * existence is checked.
     */
    @Override
    public boolean checkExists() {
        Cursor c = null;
        try {
            c = getContentResolver().query(getContentProviderUri(), ID_PROJECTION, "_id=" + mId, null, null);

            boolean rowExists = c.getCount() > 0;
            if (rowExists) {
                return true;
            }
        } finally {
            if (c != null)
                c.close();
        }
        return false;
    }

    public int getId() {
        return mId;
    }

    public boolean isParsed() {
        return mParsed;
    }

    /**
     * Falls back to Posts.CONTENT_URI when no URI has been set.
     */
    public Uri getContentProviderUri() {
        return mContentProviderUri == null ? DataProvider.Posts.CONTENT_URI : mContentProviderUri;
    }

    public void setContentProviderUri(Uri contentProvidderUri) {
        mContentProviderUri = contentProvidderUri;
    }

    public boolean isUpdateObserver() {
        return mUpdateObserver;
    }

    public void setUpdateObserver(boolean updateObserver) {
        this.mUpdateObserver = updateObserver;
    }
}

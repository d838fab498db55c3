/*
 * Models a post and is shared by the post subclasses. It fills its fields from a cursor row, from
 * a Parcel or from explicit values, and it looks up related rows through the content resolver by
 * the post id. The cursor constructor stores the context before calling init, because init and the
 * gather methods query through mContext. init reads the row, resolves the author and collects
 * preview recipients whose rows carry this post_id. gatherFiles, gatherLinks and gatherEmbeds each
 * run a separate query keyed on mId and replace the matching array. The static pair
 * intFromTypeString and stringFromTypeInt map one-letter type codes to the TYPE constants and
 * back.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.StaleDataException;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Log;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Embed;
import com.seltadex.edmodo.datastructures.FileBase;
import com.edmodo.app.model.datastructure.Link;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.recipient.PreviewRecipient;
import com.seltadex.edmodo.datastructures.recipient.RecipientFactory;
import com.seltadex.edmodo.service.EdmodoServiceManager;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A base post class is a set of objects that all implement the same general
 * information
 * 
 */
public abstract class Post {

	/**
	 * Integer post types; each nonzero one has a one-letter form in intFromTypeString and
	 * stringFromTypeInt, and PostFactory picks a subclass by the stored integer.
	 */
	public static final int UNKNOWN_POST = 0;
	public static final int TYPE_POST = 1;
	public static final int TYPE_LINK = 2;
	public static final int TYPE_ASSIGNMENT = 3;
	public static final int TYPE_FILE = 4;
	public static final int TYPE_POLL = 5;
	public static final int TYPE_ALERT = 6;
	public static final int TYPE_FEED = 7;
	public static final int NOT_A_REPLY = -1;

	protected Context mContext;
	protected int mId;
	protected int mType;
	protected String mText;
	protected Date mCreatedDate;
	protected int mReplyCount;
	protected User mUser;
	protected int mUserId;
	/**
	 * Initialised at declaration, so it is non-null after every constructor and init can add to it
	 * directly.
	 */
	protected ArrayList<PreviewRecipient> mRecipients = new ArrayList<PreviewRecipient>();
	protected boolean mDeletable;
	protected String mDescription;
	protected Date mDueDate;
	protected PostFile[] mFiles;
	protected Link[] mLinks;
	protected Embed[] mEmbeds;
	protected boolean mReplyRights;
	private long mTs;
	private long mCommentsTs;
	private ArrayList<Post> mReplies;

	/**
	 * Created lazily by getImageForFile, which stores icons under the FileBase passed in.
	 */
	private HashMap<FileBase, Bitmap> mIcons;

	/**
	 * Post constructor which assumes an id.
	 * @param id post id
	 */
	public Post(int id) {
		this.mId = id;
	}

	/**
	 * Post constructor.
	 * @param id post id
	 * @param type post type
	 * @param text post text
	 * @param date post date
	 * @param replyCount reply count
	 * @param userId user id
	 * @param description post description
	 * @param dueDate dueDate for assignments
	 * @param links links attached to post
	 * @param embeds embeds attached to post
	 * @param files files attached to post
	 */
	public Post(int id, int type, String text, long date, int replyCount,
			int userId, String description, long dueDate, Link[] links,
			Embed[] embeds, PostFile[] files) {
		super();
		this.mId = id;
		this.mType = type;
		this.mText = text;
		// Both dates are millisecond epoch values wrapped in Date, so a 0 argument gives the epoch
		// instant rather than null.
		this.mCreatedDate = new Date(date);
		this.mReplyCount = replyCount;
		this.mUserId = userId;
		this.mDescription = description;
		this.mDueDate = new Date(dueDate);
		this.mLinks = links;
		this.mEmbeds = embeds;
		this.mFiles = files;
	}

	/**
	 * Post constructor which pulls data from the Post database.
	 * @param cursor cursor to dig through
	 * @param context application context
	 */
	public Post(Cursor cursor, Context context) {
		// Must be set before init, because init reads the user and queries recipients through
		// mContext, not through its context parameter.
		mContext = context;
		init(cursor, context);
	}

	/**
	 * Post constructor used for parceling
	 */
	protected Post(Parcel in) {
		// Fields are read in a fixed order: id, type, text, created date, reply count, user id,
		// description, due date, then typed lists of links, embeds and files. Whatever writes the
		// Parcel has to use the same order and types.
		mId = in.readInt();
		mType = in.readInt();
		mText = in.readString();
		mCreatedDate = new Date(in.readLong());
		mReplyCount = in.readInt();
		mUserId = in.readInt();
		mDescription = in.readString();
		mDueDate = new Date(in.readLong());

		List<Link> links = new ArrayList<Link>();
		in.readTypedList(links, Link.CREATOR);
		// An empty list leaves the array null, and getCountOfLinks and the other count methods
		// then report 0.
		if (links.size() > 0) {
			mLinks = new Link[links.size()];
			for (int i = 0; i < links.size(); i++) {
				mLinks[i] = links.get(i);
			}
		}

		List<Embed> embeds = new ArrayList<Embed>();
		in.readTypedList(embeds, Embed.CREATOR);
		if (embeds.size() > 0) {
			mEmbeds = new Embed[embeds.size()];
			for (int i = 0; i < embeds.size(); i++) {
				mEmbeds[i] = embeds.get(i);
			}
		}

		List<PostFile> files = new ArrayList<PostFile>();
		in.readTypedList(files, PostFile.CREATOR);
		if (files.size() > 0) {
			mFiles = new PostFile[files.size()];
			for (int i = 0; i < files.size(); i++) {
				mFiles[i] = files.get(i);
			}
		}
	}

	/**
	 * Post constructor which takes the post id as a string
	 *
	 * @param id post id
	 */
	public Post(String id) {
		// Integer.parseInt turns "42" into mId 42 and throws NumberFormatException for a
		// non-numeric id such as "12a".
		mId = Integer.parseInt(id);
	}

	public void init(Cursor cursor, Context context) {
		Cursor cr = null;
		try {
			try {
				// The cursor must already be positioned on a row; each column is looked up by name
				// as it is read.
				this.mId = cursor.getInt(cursor.getColumnIndex("_id"));
				this.mType = cursor.getInt(cursor.getColumnIndex("type"));
				this.mText = CryptoUtil.decryptString(cursor.getString(cursor
						.getColumnIndex("text")));
				this.mCreatedDate = new Date(cursor.getLong(cursor
						.getColumnIndex("date")));
				this.mReplyCount = cursor.getInt(cursor
						.getColumnIndex("reply_count"));

				// Any nonzero value, not only 1, makes the post deletable.
				if (cursor.getInt(cursor.getColumnIndex("deletable")) == 0) {
					this.mDeletable = false;
				} else {
					this.mDeletable = true;
				}
				int userid = cursor.getInt(cursor.getColumnIndex("user_id"));
				this.mUserId = userid;
				// A CursorIndexOutOfBoundsException here is taken to mean the user is not stored
				// yet. mUser stays null and a recipients fetch starts unless one is already
				// active, so getUser can look the user up again later.
				try {
					this.mUser = DatabaseUtil
							.getUser(userid, this.mContext);
				} catch (CursorIndexOutOfBoundsException e) {
					// The user is not stored yet, so fetch the recipients
					this.mUser = null;
					if (!ServiceHelper
							.getInstance()
							.isActionActive(
									ServiceHelper.ServiceAction.ACTION_GET_RECIPIENTS)) {

						EdmodoServiceManager manager = new EdmodoServiceManager(
								mContext);
						manager.getRecipients();

					}
				}

				// This is a second cursor, separate from the row being read; the outer finally
				// closes it even when reading fails.
				cr = mContext.getContentResolver().query(DataProvider.Recipients.CONTENT_URI,
						DatabaseUtil.Projections.RECIPIENT_PREVIEW_PROJECITON, "post_id=" + mId, null, null);

				cr.moveToFirst();
				boolean hasNext;
				// Any exception while building a recipient logs a warning and ends the loop,
				// keeping the recipients already added. contains stops a recipient equal to one
				// already in the list from being added twice.
				do {
					try {
						PreviewRecipient recipient = (PreviewRecipient) RecipientFactory
								.getRecipient(6, cr);
						if (!this.mRecipients.contains(recipient)) {
							mRecipients.add(recipient);
						}
						hasNext = cr.moveToNext();
					} catch (Exception e) {
						LogUtil.logWarning(getClass(),
								"Can't create recipient");
						break;
					}
				} while (hasNext);
				// These columns are read after the recipient loop. A StaleDataException thrown
				// earlier skips them, so they keep their defaults of false and 0.
				mReplyRights = TypeUtil.convertFromSqlBoolean(cursor
						.getInt(cursor.getColumnIndex("reply_rights")));
				mTs = cursor.getLong(cursor.getColumnIndex("post_ts"));
				mCommentsTs = cursor.getLong(cursor
						.getColumnIndex("comments_ts"));

			} catch (StaleDataException e) {
				LogUtil.logDebug(getClass(), "Database was closed");
			}
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids with another Post or with a boxed Integer id. Any other argument, and null,
		// gives false.
		if (o instanceof Post) {
			return ((Post) o).mId == mId;
		}
		if (!(o instanceof Integer)) {
			return false;
		}
		Integer inId = (Integer) o;
		return inId.intValue() == mId;
	}

	/**
	 * Returns the id, so Posts that are equal by id also hash alike in sets and maps.
	 */
	@Override
	public int hashCode() {
		return mId;
	}

	public int getId() {
		return mId;
	}

	public int type() {
		return mType;
	}

	public String getText() {
		return mText;
	}

	public Date getCreatedDate() {
		return mCreatedDate;
	}

	public int getReplyCount() {
		return this.mReplyCount;
	}

	/**
	 * Returns the author cached by init when there is one. Otherwise it queries by mUserId with
	 * the given context, and any exception yields null.
	 */
	public User getUser(Context context) {
		if (mUser != null)
			return mUser;
		try {
			return DatabaseUtil.getUser(mUserId, context);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public int getUserId() {
		return mUserId;
	}

	public List<PreviewRecipient> getRecipients() {
		return mRecipients;
	}

	public Boolean isDeletable() {
		return mDeletable;
	}

	public String description() {
		return mDescription;
	}

	public Date getDueDate() {
		return mDueDate;
	}

	public PostFile[] getFiles() {
		return mFiles;
	}

	public int getCountOfFiles() {
		return (mFiles != null) ? mFiles.length : 0;
	}

	public Link[] getLinks() {
		return mLinks;
	}

	public int getCountOfLinks() {
		return (mLinks != null) ? mLinks.length : 0;
	}

	public Embed[] getEmbeds() {
		return mEmbeds;
	}

	public int countOfEmbeds() {
		return (mEmbeds != null) ? mEmbeds.length : 0;
	}

	public boolean getReplyRights() {
		return mReplyRights;
	}

	public long getTimestamp() {
		return mTs;
	}

	public long getCommentsTimestamp() {
		return mCommentsTs;
	}

	/**
	 * May be null; countOfReplies counts null as zero.
	 */
	public ArrayList<Post> replies() {
		return mReplies;
	}

	public int countOfReplies() {
		return (mReplies != null) ? mReplies.size() : 0;
	}

	public Bitmap getImageForFile(Resources resources, FileBase inFile) {
		if (mIcons == null) {
			mIcons = new HashMap<FileBase, Bitmap>();
		}
		// Only the file matching inFile is stored under inFile. Gives null if mFiles is null or
		// holds no such file.
		if (mFiles != null) {
			for (PostFile file : mFiles) {
				if (file.equals(inFile)) {
					mIcons.put(inFile, EdUtils.imageForURL(resources, file.getName()));
				}
			}
		}
		return mIcons.get(inFile);
	}

	/**
	 * Only a one-character string is mapped: "p" gives TYPE_POLL (5), while "pp" or "" give
	 * UNKNOWN_POST (0). A null argument throws NullPointerException at length().
	 */
	public static int intFromTypeString(String type) {
		int result = UNKNOWN_POST;
		if (type.length() != 1) {
			return result;
		}
		CharSequence chars = type.subSequence(0, 1);
		switch (chars.charAt(0)) {
		case 'm':
			result = TYPE_POST;
			break;
		case 'l':
			result = TYPE_LINK;
			break;
		case 's':
			result = TYPE_ASSIGNMENT;
			break;
		case 'f':
			result = TYPE_FILE;
			break;
		case 'r':
			result = TYPE_FEED;
			break;
		case 'p':
			result = TYPE_POLL;
			break;
		case 'a':
			result = TYPE_ALERT;
			break;
		default:
			result = UNKNOWN_POST;
			break;
		}
		return result;
	}

	/**
	 * Reverses intFromTypeString for the seven known types. Any other value, including
	 * UNKNOWN_POST, is logged and returns "m", so stringFromTypeInt(0) followed by
	 * intFromTypeString gives TYPE_POST (1).
	 */
	public static String stringFromTypeInt(int type) {
		String result;
		switch (type) {
		case TYPE_ALERT:
			result = "a";
			break;
		case TYPE_ASSIGNMENT:
			result = "s";
			break;
		case TYPE_FEED:
			result = "r";
			break;
		case TYPE_FILE:
			result = "f";
			break;
		case TYPE_LINK:
			result = "l";
			break;
		case TYPE_POLL:
			result = "p";
			break;
		case TYPE_POST:
			result = "m";
			break;
		default:
			Log.d("stringFromTypeInt", "invalid post type");
			result = "m";
			break;
		}
		return result;
	}

	protected void gatherFiles(Cursor curosr) {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(
					DataProvider.PostsFiles.CONTENT_URI,
					DatabaseUtil.Projections.FILES_PROJECTION, "post_id=" + mId, null,
					null);
			// mFiles is replaced only when rows exist and is sized to the row count; with no rows
			// it keeps its previous value.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				this.mFiles = new PostFile[cursor.getCount()];
				int index = 0;
				do {
					int fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					String previewUrl=cursor.getString(cursor.getColumnIndex("preview_url"));
					mFiles[index++] = new PostFile(fileName, fileId, previewUrl, mId);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	protected void gatherLinks(Cursor curosr) {
		Cursor cur = null;
		try {
			int index;
			cur = mContext.getContentResolver().query(
					DataProvider.PostsLinks.CONTENT_URI,
					DatabaseUtil.Projections.LINKS_PROJECTION, "post_id=" + mId, null,
					null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				this.mLinks = new Link[cur.getCount()];
				index = 0;
				do {
					String url = cur.getString(cur.getColumnIndex("url"));
					if (url != null) {
						// Stored URLs carry the marker ---AMP--- in place of ampersands, and it is
						// turned back here, so a?x=1---AMP---y=2 becomes a?x=1&y=2.
						url = url.replaceAll("---AMP---", "&");
						String title = cur.getString(cur.getColumnIndex("title"));
						mLinks[index++] = new Link(title, url);
					}
				} while (cur.moveToNext());
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	protected void gatherEmbeds(Cursor curosr) {
		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(DataProvider.PostsEmbeds.CONTENT_URI,
					DatabaseUtil.Projections.EMBEDS_PROJECTION, "post_id=" + mId, null, null);
			// The array is created only when rows exist, so a post with no embed rows keeps its
			// current mEmbeds.
			if (cur.getCount() > 0) {
				this.mEmbeds = new Embed[cur.getCount()];
				int index = 0;
				cur.moveToFirst();
				do {
					String title = cur.getString(cur.getColumnIndex("title"));
					String code = cur.getString(cur.getColumnIndex("code"));
					mEmbeds[index++] = new Embed(title, code);
				} while (cur.moveToNext());
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}

/*
 * Common state for spotlight items. Subclasses fill the protected fields in their constructors,
 * and callers read them through the getters. Nothing in this class changes them after
 * construction.
 */
package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;

import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.post.Post;

import java.util.Date;

public abstract class SpotlightItemBase {

	/**
	 * Left null by items that are not built from a post.
	 */
	protected Post mPost; /* If the item is post based */
	protected int mPostId;

	protected int mType;
	protected int mId;
	protected Date mDueDate;
	protected Date mDate;
	protected String mText;
	protected User mUser;
	protected String mDescription;

	protected Context mContext;

	/**
	 * This constructor leaves mType at 0.
	 */
	public SpotlightItemBase(Context c) {

		mContext = c;
	}

	public SpotlightItemBase(Context c, int type) {

		mContext = c;
		mType = type;
	}

	public Post getPost() {
		return mPost;
	}

	/**
	 * Identifies one of the spotlights categories.
	 */
	public int getType() {

		return mType;
	}

	public int getId() {

		return mId;
	}

	public Date getDueDate() {

		return mDueDate;
	}

	public Date getCreateDate() {

		return mDate;
	}

	public String getText() {

		return mText;
	}

	public User getUser() {

		return mUser;
	}

	public String description() {

		return mDescription;
	}

	/**
	 * Two items are equal when their mId values match, whatever their type or subclass. The
	 * argument must be a SpotlightItemBase, or the cast throws.
	 */
	public boolean equals(Object o) {

		SpotlightItemBase in = (SpotlightItemBase) o;

		return mId == in.getId();
	}
}

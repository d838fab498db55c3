/*
 * Holds one group built from a key-value map: its id, its cleaned-up title, an optional colour and
 * a list of its posts with no two posts sharing an id. Posts are added, looked up and removed by
 * id with linear scans of that list. compareTo orders groups by type first, then by title ignoring
 * case.
 */
package com.seltadex.edmodo;

import android.graphics.Color;

import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Group implements Comparable<Object>
{
	public Group(HashMap<String, Object> dict)
	{
  	// The value goes through toString before parsing, so a number or a numeric string both work; a
  	// missing key or a non-numeric value throws.
  	mId = Integer.parseInt(dict.get("group_id").toString());
  	mTitle = (String)dict.get("group_title");
  	mTitle = EdUtils.cleanTextForDisplay(mTitle);
  	String color = (String)dict.get("color");
  	// Color.parseColor takes strings such as "#RRGGBB"; without the key, mColor stays 0.
  	if (color != null) mColor = Color.parseColor(color);
		mPosts = new ArrayList<Post>();
	}
  	
	public int id()
	{
		return mId;
	}
	
	public int type()
	{
		return mType;
	}
	
	public int color()
	{
		return mColor;
	}
	
	public String title()
	{
		return mTitle;
	}
	
	public int countOfPosts()
	{
		return mPosts.size();
	}
	
	public Post postAtIndex(int index)
	{
		// An index past the end gives null instead of throwing.
		return (index < mPosts.size()) ? mPosts.get(index) : null;
	}

	public ArrayList<Post> posts()
	{
		// This is the live list, so posts added through it skip addPost's duplicate-id check.
		return mPosts;
	}
	
	public Post postWithID(int postID)
	{
		for (Post post : mPosts)
		{
			if (post.getId() == postID) return post;
		}
		
		return null;
	}
	
	public void addPost(Post post)
	{
		// Only the first post with a given id is kept; a later one with the same id is ignored and
		// does not replace it.
		for (Post p : mPosts)
		{
			if (p.getId() == post.getId())
			{
				return;
			}
		}
		
		mPosts.add(post);
	}

	public void removePost(Post post)
	{
		for (Post p : mPosts)
		{
			if (p.getId() == post.getId())
			{
				mPosts.remove(p);
				// Stopping right after the removal matters: going on with the for-each over the
				// changed list could throw ConcurrentModificationException.
				break;
			}
		}
	}
	
	@Override
	public int compareTo(Object another)
	{
		// Throws ClassCastException if another is not a Group.
		Group g = (Group)another;
		
		// mType is not assigned anywhere in this class, so it is 0 for every Group and the title
		// comparison decides the order.
		if (mType < g.type())
		{
			return -1;
		}
		else if (mType > g.type())
		{
			return 1;
		}
		else
		{
			return mTitle.compareToIgnoreCase(g.title());
		}
	}

	/**
	 * Group type constants, kept in a nested class named type next to the type() method.
	 */
	public static final class type
	{
		public static final int kUserGroupType = 0;
		public static final int kEdmondoGroupType = 1;
		public static final int kSupportGroupType = 2;
	}
	
	private int mId;
	
	private int mType;
	
	private int mColor;
	
	private String mTitle;
	
	private ArrayList<Post> mPosts;
}

package com.edmodo.datastructures;

import com.edmodo.util.lang.StringUtil;

import java.util.HashMap;

/**
 * Message recipient built from a server map. Ordering uses the display name, ignoring case.
 */
public class Recipient implements Comparable<Object>
{
	public static final int DEFAULT_RECIPIENT = 0; // Default recipient and community ID.

	public static final int COMMUNITY = 0;
	public static final int GROUP = 1;
	public static final int USER = 2;

	private int mId;
	private String mName;
	private String mType;
	private String mAltName;
	
	public Recipient(HashMap<String, Object> dict)
	{
		String type = (String) dict.get("type");
		
		if (type != null)
		{
			// We'll see if it's an official recipient that we can fetch an id from.
			Object rawId = dict.get("id");
			// Non-numeric ids make parseInt throw NumberFormatException.
			Integer anID = rawId != null ? Integer.parseInt(rawId.toString()) : null;
			if (anID != null)
			{
				// The recipient is an official recipient: group or student.
				mId = anID;
				mName = StringUtil.cleanTextForDisplay((String)dict.get("name"));
				mType = type;	
			}
			else
			{
				// This is the community or colleagues.
				mId = COMMUNITY;
				// Community and colleague entries have no id, so they share id 0 and take their
				// name from "title".
				mName = StringUtil.cleanTextForDisplay((String) dict.get("title"));
				mType = type;
			}
		}
		else 
		{
			// Use the group from the student list.
			Object rawGroupId = dict.get("group_id");
			Integer groupID = rawGroupId != null ? Integer.parseInt(rawGroupId.toString()) : null;
			if (groupID != null)
			{
				mId = groupID;
				mName = StringUtil.cleanTextForDisplay((String) dict.get("group_title"));
				mType = new String("group");
			}
			else
			{
				// The recipient is an official recipient: group or student.
				mId = Integer.parseInt(dict.get("id").toString());
				mName = StringUtil.cleanTextForDisplay((String) dict.get("screen_name"));
				mType = new String("user");
				mAltName = StringUtil.cleanTextForDisplay((String) dict.get("formal_name"));
			}
		}
	}

	public int getId()
	{
		return mId;
	}
	
	public String name()
	{
		return mName;
	}
	
	public String type()
	{
		return mType;
	}
	
	public String altName()
	{
		return mAltName;
	}
	
	public String displayName() {
		// Prefers the formal name, which is set only for user entries built from maps without
		// "type".
		return mAltName != null ? mAltName : mName;
	}
	
	public boolean isGroup()
	{
		return mType.equals("group");
	}
	
	public boolean isUser()
	{
		return mType.equals("user");
	}
	
	/**
	 * Any type other than "group" or "user", including community, counts as an alias.
	 */
	public boolean isAlias() {
		return !isGroup() && !isUser();
	}

	@Override
	public int compareTo(Object object)
	{
		// Throws ClassCastException when compared with anything other than a Recipient.
		Recipient recipient = (Recipient)object;
		return this.displayName().compareToIgnoreCase(recipient.displayName()); 
	}
}

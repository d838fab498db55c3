/*
 * Builds a recipient from a parsed key/value map, taking id, name and type from whichever keys the
 * map carries, and serves them through read-only getters. A present "type" key keeps that type.
 * Otherwise a "group_id" key makes a group, and anything else makes a user with an optional formal
 * name. Display and sorting prefer the formal name when it is set.
 */
package com.seltadex.edmodo;

import com.seltadex.edmodo.util.EdUtils;

import java.util.HashMap;

public class Recipient implements Comparable<Object> {
    
    public static final int COMMUNITY = 0;
    public static final int GROUP = 1;
    public static final int USER = 2;
    public static final int DEFAULT_RECIPIENT = COMMUNITY;
    
    private int mId;
    private String mName;
    private String mType;
    private String mAltName; // Formal name, if any
    
    /**
     * "type" is checked before "group_id", so a map holding both is read through its "id" and
     * "name" keys, not as a group.
     */
    public Recipient(HashMap<String, Object> dict) {
        String type = (String)dict.get("type");
        if (type != null) {
            Object anID = dict.get("id");
            if (anID != null) {
                mId = Integer.parseInt(anID.toString());
                mName = EdUtils.cleanTextForDisplay((String)dict.get("name"));
                mType = type;
            }
            else {
                // A typed entry without an id gets id 0 and takes its name from "title".
                mId = COMMUNITY;
                mName = EdUtils.cleanTextForDisplay((String)dict.get("title"));
                mType = type;
            }
        }
        else {
            Object groupID = dict.get("group_id");
            if (groupID != null) {
                mId = Integer.parseInt(groupID.toString());
                mName = EdUtils.cleanTextForDisplay((String)dict.get("group_title"));
                mType = new String("group");
            }
            else {
                // "id" must be present and numeric here, or this line throws.
                mId = Integer.parseInt(dict.get("id").toString());
                mName = EdUtils.cleanTextForDisplay((String)dict.get("screen_name"));
                mType = new String("user");
                mAltName = EdUtils.cleanTextForDisplay((String)dict.get("formal_name"));
            }                
        }
    }
    
    public int getId() {
        return mId;
    }
    
    public String name() {
        return mName;
    }
    
    public String type() {
        return mType;
    }
    
    public String altName() {
        return mAltName;
    }
    
    public String displayName() {
        return mAltName != null ? mAltName : mName;
    }
    
    public boolean isGroup() {
        return mType.equals("group");
    }
    
    public boolean isUser() {
        return mType.equals("user");
    }
    
    public boolean isAlias() {
        // Any type other than "group" or "user", including a value copied verbatim from "type",
        // counts as an alias.
        return !isGroup() && !isUser();
    }
    
    // Orders recipients by display name, ignoring case
    @Override
    public int compareTo(Object o) {
        Recipient r = (Recipient)o;
        return displayName().compareToIgnoreCase(r.displayName());
    }
}

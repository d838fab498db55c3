/*
 * Extends a post recipient with formal, given and last names and a profile image URL, which are
 * parceled after the parent's data. The display name depends on the signed-in session: a student
 * viewer gets the formal name, and any other viewer gets the given and last names joined by a
 * space.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import com.edmodo.Session;
import com.edmodo.datastructures.newpost.NewPostRecipient;

/**
 * Represents a user object with a subset of a full user object API payload.
 */
public class SimpleUser extends NewPostRecipient {
    private static final long serialVersionUID = -7022698662699815035L;

    private String mFormalName;
    private String mGivenName;
	private String mLastName;
    private final String mProfileImageUrl;

    public SimpleUser(int id, String formalName, String givenName, String lastName,
	    String profileImageUrl) {
	super(id);
	mFormalName = formalName;
	mGivenName = givenName;
	mLastName = lastName;
	mProfileImageUrl = profileImageUrl;
    }

    /**
     * Reads the parent's data through super(in) first, then the four strings in the order
     * writeToParcel writes them.
     */
    public SimpleUser(Parcel in) {
	super(in);
	mFormalName = in.readString();
	mGivenName = in.readString();
	mLastName = in.readString();
	mProfileImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	super.writeToParcel(dest, flags);
	dest.writeString(mFormalName);
	dest.writeString(mGivenName);
	dest.writeString(mLastName);
	dest.writeString(mProfileImageUrl);
    }
    
    public static final Creator<SimpleUser> CREATOR = new Creator<SimpleUser>() {
	@Override
	public SimpleUser createFromParcel(Parcel in) {
	    return new SimpleUser(in);
	}

	@Override
	public SimpleUser[] newArray(int size) {
	    return new SimpleUser[size];
	}
    };

    @Override
    public String getDisplayName() {
	// Reads the current session on every call, so the same object can return a different name if
	// the signed-in user changes; for example, given "Ana", last "Lee" and formal "Ms. Lee", a
	// student sees "Ms. Lee" and anyone else sees "Ana Lee".
	boolean isStudent = Session.getCurrentUser().isStudent();
	return isStudent ? mFormalName : mGivenName + " " + mLastName;
    }

    public String getProfileImageUrl() {
	return mProfileImageUrl;
    }
    
      public String getFormalName() {
	return mFormalName;
    }

    /**
     * The setters change only the names; the image URL is final and set once at construction.
     */
    public void setFormalName(String formalName) {
	this.mFormalName = formalName;
    }

    public String getGivenName() {
	return mGivenName;
    }

    public void setGivenName(String givenName) {
	this.mGivenName = givenName;
    }

    public String getLastName() {
	return mLastName;
    }

    public void setLastName(String lastName) {
	this.mLastName = lastName;
    }
}

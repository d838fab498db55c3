/*
 * Base for any target a new post can be sent to, identified by an int id. Its parcel form is the
 * concrete class name, then the id, then any subclass fields. CREATOR passes the parcel to a
 * helper that builds the matching subclass, whose constructor chain ends at the parcel constructor
 * here. Equality and hashing use the id alone.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;
import com.edmodo.util.io.ParcelUtil;

import java.io.Serializable;

public abstract class NewPostRecipient implements IDable, Parcelable, Serializable
{
    private static final long serialVersionUID = 738787228226098837L;
    
    private int mId;
    
    protected NewPostRecipient(int id)
    {
        mId = id;
    }
    
    protected NewPostRecipient(Parcel in)
    {
        // Skip the class name written by writeToParcel.
        in.readString();
        
        mId = in.readInt();
    }
    
    @Override
    public boolean equals(Object o)
    {
        boolean result = false;
        
        // Only the id is compared, not the class. Two recipients of different subclasses with the
        // same id are therefore equal, and a HashSet keeps just one of them.
        if (o instanceof NewPostRecipient)
        {
            NewPostRecipient in = (NewPostRecipient) o;
            if (in.getId() == mId)
            {
                result = true;
            }
        }
        
        return result;
    }

    @Override
    public int hashCode()
    {
        return mId;
    }

    @Override
    public String toString()
    {
        return getDisplayName();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Must be the first value written, ahead of the id and every subclass field, so CREATOR
        // can choose the subclass before reading the rest.
        out.writeString(this.getClass().getName());

        out.writeInt(mId);
    }
    
    @Override
    public int getId()
    {
        return mId;
    }
    
    public abstract String getDisplayName();
        
    public static final Parcelable.Creator<NewPostRecipient> CREATOR =
            new Parcelable.Creator<NewPostRecipient>()
            {
        
                @Override
                public NewPostRecipient createFromParcel(Parcel source)
                {
                    return (NewPostRecipient) ParcelUtil.createSubclassFromParcel(source);
                }
                @Override
                public NewPostRecipient[] newArray(int size)
                {
                    return new NewPostRecipient[size];
                }
            };
}

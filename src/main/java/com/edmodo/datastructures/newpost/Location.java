/*
 * Adds a display name to a recipient id and parcels it after the fields the parent writes.
 * Subclasses supply the type string used when posting.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;

public abstract class Location extends NewPostRecipient
{
    private static final long serialVersionUID = 6598273308052650430L;

    public Location(int id, String name)
    {
        super(id);
        
        mName = name;
    }

    protected Location(Parcel in)
    {
        super(in);
        
        // Read after the parent's fields, matching the order in which writeToParcel writes them.
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        
        out.writeString(mName);
    }

    @Override
    public String getDisplayName()
    {
        return mName;
    }
    
    public abstract String getTypeForPostRequest();
        
    private String mName;
}

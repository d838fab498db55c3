/*
 * Parcelable response contract that exposes its result through Status, an empty marker interface
 * for implementations to fill in.
 */
package com.edmodo.datastructures;

import android.os.Parcelable;

public interface SubdomainResponse extends Parcelable
{
    public interface Status
    {
        
    }
    
    public Status getStatus();
}

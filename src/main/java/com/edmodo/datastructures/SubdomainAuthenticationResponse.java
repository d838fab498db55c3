/*
 * Carries the outcome of a subdomain authentication attempt as a single SubdomainStatus value and
 * passes it between Android components as a Parcelable. CREATOR rebuilds instances through the
 * private Parcel constructor, which reads the status back. getStatus returns it as the generic
 * Status interface, so code that works with SubdomainResponse does not need to know the concrete
 * enum.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class SubdomainAuthenticationResponse implements SubdomainResponse
{
    public enum SubdomainStatus implements Status
    {
        /**
         * The group code was invalid.
         */
        SUBDOMAIN_STATUS_INVALID_GROUP_CODE,
        
        /**
         * The school code was invalid. 
         */
        SUBDOMAIN_STATUS_INVALID_SCHOOL_CODE;
    }
    
    public static final Creator<SubdomainAuthenticationResponse> CREATOR = new Creator<SubdomainAuthenticationResponse>()
    {
        public SubdomainAuthenticationResponse createFromParcel(Parcel source)
        {
            return new SubdomainAuthenticationResponse(source);
        }
        
        public SubdomainAuthenticationResponse[] newArray(int size)
        {
            return new SubdomainAuthenticationResponse[size];
        }
    };
    
    private SubdomainStatus mSubdomainStatus;
    
    private SubdomainAuthenticationResponse(Parcel in)
    {
        readFromParcel(in);
    }
    
    public SubdomainAuthenticationResponse(SubdomainStatus subdomainStatus)
    {
        mSubdomainStatus = subdomainStatus;
    }
    
    public Status getStatus()
    {
        return mSubdomainStatus;
    }

    public int describeContents()
    {
        return 0;
    }

    private void readFromParcel(Parcel in)
    {
        // Only the ordinal is stored in the parcel. Reordering or inserting constants in
        // SubdomainStatus would change which status a parcel written earlier decodes to. An
        // out-of-range int throws ArrayIndexOutOfBoundsException.
        mSubdomainStatus = SubdomainStatus.values()[in.readInt()];
    }
    
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mSubdomainStatus.ordinal());
    }
}

/*
 * Base class for GET calls. Each constructor forwards its arguments to NetworkRequest, and
 * createRequest wraps the URL from getUrl in an HttpGet kept in mRequest. Subclasses supply the
 * object, path segments, parameters and response parsing.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Template Get request to make a GET call to the specified url.
 */
abstract public class GetRequest extends NetworkRequest {

    protected HttpGet mRequest;   
    
    public GetRequest( boolean isDataRequest, Context ctx, RequestCallback callback ) {     
        super( isDataRequest, 0, ctx, callback );
    }
    
    /**
     * Takes the callback before the context, which is the reverse of the other constructors.
     */
    public GetRequest( boolean isDataRequest, int requestId, RequestCallback callback, Context ctx ) {     
        super( isDataRequest, requestId, ctx, callback );
    }
    
    public GetRequest( int requestId, Context ctx, RequestCallback callback ) {
        super( requestId, ctx, callback );
    }
    
    /**
     * Passes 0 in the requestId position that the three-argument constructor fills.
     */
    public GetRequest( Context ctx, RequestCallback callback ) {     
        super( 0, ctx, callback );
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = new HttpGet( getUrl() );        
        return mRequest;
    }        
}

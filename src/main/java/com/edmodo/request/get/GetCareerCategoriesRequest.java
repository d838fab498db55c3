/*
 * Fetches all career categories with no parameters. handleResponse parses the body into a
 * CareerCategoriesParser, and callers fill a list from that parser afterwards.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.CareerCategory;
import com.edmodo.json.parser.CareerCategoriesParser;

import java.util.List;

import org.json.JSONException;

/**
 * GetCareerCategoriesRequest gets all career categories.
 */
public class GetCareerCategoriesRequest extends GetRequest {
    
    private static final String OBJECT = "careercategories";
    
    private CareerCategoriesParser mParser;
    
    public GetCareerCategoriesRequest(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }
    
    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    /**
     * Replaces the inherited URL, so the path comes from setPath with the fixed string "2.5" and
     * the "careercategories" object.
     */
    @Override
    protected String getUrl() {
        return setPath("2.5", OBJECT);
    }

    @Override
    protected void handleResponse() throws JSONException {
        mParser = new CareerCategoriesParser( new String( mResponseData ), mContext );
    }
    
    /**
     * Works only once handleResponse has assigned mParser, because it is assigned nowhere else.
     */
    public void getCategories( List<CareerCategory> categories ) {
        mParser.getCategories( categories );
    }
}

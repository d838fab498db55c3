/*
 * Fetches the "careers" entries for one career category and sends the category id as
 * career_category_id. The body is parsed into a CareersParser in handleResponse, and getCareers
 * later fills the caller's list from it.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileCareerGoals;
import com.edmodo.json.parser.CareersParser;

import java.util.List;

import org.json.JSONException;

public class GetCareerGoalsRequest extends GetRequest {

    private static final String OBJECT = "careers";

    private static final String CATEGORY_ID = "career_category_id";

    private int mCategoryId;

    private CareersParser mParser;

    public GetCareerGoalsRequest(int categoryId, Context ctx,
            RequestCallback cb) {
        super(ctx, cb);
        mCategoryId = categoryId;
    }

    @Override
    protected void initParams() {
        addParam(CATEGORY_ID, mCategoryId);
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void handleResponse() throws JSONException {
        mParser = new CareersParser(new String(mResponseData), mContext);
    }

    /**
     * Relies on handleResponse having run, since mParser is set only there. The filling of the
     * given list is left to the parser.
     */
    public void getCareers(List<StudentProfileCareerGoals> categories) {
        mParser.getCareerGoals(categories);
    }
}

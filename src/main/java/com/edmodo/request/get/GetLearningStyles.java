/*
 * Fetches all learning styles with no parameters, using a URL built by setPath from "2.5" and the
 * object name. handleResponse parses the body into this request's own list, and getStyles copies
 * that list into a caller's list.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileLearningStyle;
import com.edmodo.json.parser.LearningStylesParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetLearningStyles extends GetRequest {

    private static final String OBJECT = "learningstyles";

    /**
     * Starts empty, so getStyles adds nothing before a response is handled. The same list is
     * passed to the parser on each handled response.
     */
    private List<StudentProfileLearningStyle> mStyles = new ArrayList<StudentProfileLearningStyle>();

    public GetLearningStyles(Context ctx, RequestCallback cb) {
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

    @Override
    protected String getUrl() {
        return setPath("2.5", OBJECT);
    }

    @Override
    protected void handleResponse() throws JSONException {
        LearningStylesParser parser = new LearningStylesParser(new String(
                mResponseData), mContext);
        parser.getLearningStyles(mStyles);
    }

    /**
     * Appends each style and leaves the earlier contents of the caller's list in place.
     */
    public void getStyles(List<StudentProfileLearningStyle> styles) {
        for (StudentProfileLearningStyle s : mStyles) {
            styles.add(s);
        }
    }
}

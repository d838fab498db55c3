/*
 * Builds a GET request for the grade levels of one subject, returning them as an insertion-ordered
 * map of strings; the subject's code is sent as the subject parameter.
 */
package com.edmodo.androidlibrary.network.get.snapshot.maker;

import com.edmodo.androidlibrary.datastructure.snapshot.Subject;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

import java.util.LinkedHashMap;

public class GetSnapshotGradeLevelsRequest extends SnapshotNetworkRequest<LinkedHashMap<String,String>> {

    private static final String API_NAME = "grade_levels/levels.json";

    public GetSnapshotGradeLevelsRequest(Subject subject, NetworkCallback<LinkedHashMap<String,String>> callback) {
        super(Method.GET, API_NAME, callback);

        // The subject must not be null, since its code is read directly here.
        addUrlParam("subject", subject.getCode());
    }
}

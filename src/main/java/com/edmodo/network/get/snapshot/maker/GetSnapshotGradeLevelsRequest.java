/*
 * Fetches the grade levels offered for one subject, sending the subject's code as a URL parameter
 * and parsing the reply into a list of GradeLevel.
 */
package com.edmodo.network.get.snapshot.maker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.Subject;
import com.edmodo.datastructures.snapshot.maker.GradeLevel;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.maker.SnapshotGradeLevelsParser;

import java.util.List;

public class GetSnapshotGradeLevelsRequest extends SnapshotNetworkRequest<List<GradeLevel>> {

    private static final String API_NAME = "grade_levels/levels.json";

    public GetSnapshotGradeLevelsRequest(Subject subject,
                                         NetworkCallback<List<GradeLevel>> callback) {
        super(Method.GET,
                API_NAME,
                new SnapshotGradeLevelsParser(),
                callback);

        // subject must not be null, because getCode is called on it directly. Unlike the other
        // requests, there is no null check on this filter.
        addUrlParam("subject", subject.getCode());
    }


}

/*
 * Creates a group by posting its title, start level, end level and subject to the groups endpoint,
 * with a GroupParser to read the created group from the reply. The key names are held in
 * constants, and each call puts the values into a fresh map, so every request gets its own body.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";
    private static final String TITLE = "title";
    private static final String START_LEVEL = "start_level";
    private static final String END_LEVEL = "end_level";
    private static final String SUBJECT = "subject";

    public CreateGroupRequest(String title,
                              String startLevel,
                              String endLevel,
                              String subject,
                              BaseNetworkCallback<Group> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(title,
                                  startLevel,
                                  endLevel,
                                  subject),
              new GroupParser(),
              callback);
    }

    /**
     * All four values are put as given: a null argument is stored as a null map value rather than
     * skipped, and the levels are strings, not numbers.
     */
    private static Map<String, Object> constructBodyParams(String title,
                                                           String startLevel,
                                                           String endLevel,
                                                           String subject) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put(TITLE, title);
        bodyParams.put(START_LEVEL, startLevel);
        bodyParams.put(END_LEVEL, endLevel);
        bodyParams.put(SUBJECT, subject);
        return bodyParams;
    }
}

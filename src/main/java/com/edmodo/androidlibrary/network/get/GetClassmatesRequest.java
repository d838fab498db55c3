/*
 * Requests one page of users with type student for a given student id, with the page size chosen
 * by the caller or defaulting to 20.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetClassmatesRequest
        extends OneAPIRequest<List<User>> {

    private static final String API_NAME = "users";

    public GetClassmatesRequest(long id, int page, NetworkCallbackWithHeaders<List<User>> callback) {
        // When the caller gives no size, this passes 20, which is sent as per_page.
        this(id, page, 20, callback);
    }

    public GetClassmatesRequest(long id, int page, int pageSize, NetworkCallbackWithHeaders<List<User>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("type", "student");
        addUrlParam("student_id", id);
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }
}

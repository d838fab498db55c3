/*
 * Lists users of type student linked to a given student id, page by page, with headers passed to
 * the callback. The two constructors differ only in page size.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetClassmatesRequest extends OneAPIRequest<List<User>> {

    private static final String API_NAME = "users";

    /**
     * This version of the constructor uses the default page size of 20.
     */
    public GetClassmatesRequest(long studentId, int page,
            NetworkCallbackWithHeaders<List<User>> callback) {
        // Delegates with a page size of 20. For example, page 3 here sends page=3 and per_page=20.
        this(studentId, page, 20, callback);
    }

    public GetClassmatesRequest(long studentId, int page, int pageSize,
            NetworkCallbackWithHeaders<List<User>> callback) {
        super(Method.GET, API_NAME, callback);

        // Restricts the listed users to students.
        addUrlParam("type", "student");
        addUrlParam("student_id", studentId);
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }
}

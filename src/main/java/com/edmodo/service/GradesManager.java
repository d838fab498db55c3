package com.edmodo.service;

import android.content.Context;
import android.os.Bundle;

import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.GradeForUser;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.get.GetAssignmentsForUserRequest;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Retrieves assignment and grade data through network requests and reports
 * the results back through the ServiceHandlers interface.
 */
public class GradesManager extends ServiceManagerBase {

    /**
     * Instantiates a new GradesManager
     *
     * @param context the context
     * @param service the service handlers receiving completed calls
     */
    public GradesManager(Context context, ServiceHandlers service) {
        // The super constructor takes its arguments in the order (service, context), which is the
        // reverse of this constructor's order.
        super(service, context);
    }

    /**
     * Get assignments and grades for the specified user.
     *
     * @param groupId  the group id
     * @param userId   the user id
     * @param uuid     handles the call id, reference found in ServiceHelper
     */
    public void getAssignmentsForUser(int groupId, int userId, UUID uuid) {

        // The handler runs when the network request completes and always reports back, on success
        // and on failure alike.
        RequestCallbackHandler handler = new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                // The base handler is called first, before anything specific to this request.
                super.onRequestComplete(request);
                if (request.isCallSuccess()) {
                    GetAssignmentsForUserRequest assignmentsRequest =
                            (GetAssignmentsForUserRequest) request;
                    ArrayList<Grade> gradeItems = new ArrayList<Grade>();
                    // The request fills the list that is passed in rather than returning a new
                    // one.
                    assignmentsRequest.getAssignments(gradeItems);
                    ArrayList<GradeForUser> gradeForUserItems =
                            new ArrayList<GradeForUser>();
                    assignmentsRequest.getGrades(gradeForUserItems);
                    GradeForUser gradeForUser = null;
                    // Only the first GradeForUser is kept. If there are none, "grades" is stored
                    // as null, so receivers must handle a missing grade.
                    if (!gradeForUserItems.isEmpty()) {
                        gradeForUser = gradeForUserItems.get(0);
                    }
                    mBundle.putParcelableArrayList("assignments", gradeItems);
                    mBundle.putParcelable("grades", gradeForUser);
                }
                // On failure the bundle is sent without "assignments" or "grades", and receivers
                // should check isCallSuccess before reading them.
                GradesManager.this.broadcastCallComplete(request, uuid, mBundle);
            }
        };
        GetAssignmentsForUserRequest request =
                new GetAssignmentsForUserRequest(groupId, userId, mContext, mService, uuid, handler);
        // The same uuid is passed to the request and to the task so the completion report carries
        // the id the caller was given.
        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }

    @Override
    protected void broadcastCallComplete(NetworkRequest request, UUID requestUuid, Bundle extras) {
        // The result is routed through ServiceHandlers with the original request UUID, so the
        // caller can match it to its ServiceRequestObject.
        mService.handleActionComplete(request, requestUuid, extras);
    }
}

/*
 * Builds PUT requests against tasks, with the task id as a segment, through one shared
 * constructBodyParams that skips whatever is unset. The full constructor sends title, description,
 * due date, class subject, tag and attachments with no status; the short one sends only status and
 * due date, passing null and -1 to turn the other fields off. The due date is the one field
 * written in every case.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTaskRequest extends OneAPIRequest<Task> {

    private static final String API_NAME = "tasks";

    public UpdateTaskRequest(long id,
            String taskTitle, String taskDescription,
            Date dueDate, long subjectId, String subjectType,
            String assignedToTagType,
            List<Attachable> attachments,
            NetworkCallback<Task> callback) {
        super(Method.PUT, API_NAME,
                constructBodyParams(taskTitle, taskDescription, null, dueDate,
                        subjectId, subjectType, assignedToTagType, attachments)
                , callback);

        addSegment(id);
    }

    public UpdateTaskRequest(long id,
            String status,
            Date dueDate,
            NetworkCallback<Task> callback) {
        // subjectId -1 suppresses task_class_attributes and null attachments suppress the
        // attachments key, so this body holds at most status and due_at.
        super(Method.PUT, API_NAME, constructBodyParams(null, null , status, dueDate, -1, null, null , null),
                callback);

        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(String taskTitle, String taskDescription,
            String status, Date dueDate,
            long subjectId, String subjectType,
            String assignedToTagType, List<Attachable> attachments) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        if(!Check.isNullOrEmpty(taskTitle)) {
            bodyRequestParams.put("title", taskTitle);
        }

        if(!Check.isNullOrEmpty(taskDescription)) {
            bodyRequestParams.put("description", taskDescription);
        }

        if(!Check.isNullOrEmpty(status)) {
            bodyRequestParams.put("status", status);
        }
        // due_at is always added, formatted by DateUtil.getUTCFormattedStringWithZone, even when
        // every other field is left out.
        bodyRequestParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueDate));

        try {
            JSONObject paramsObj;
            // -1 stands for no subject; any other id, including 0, sends an object holding id and
            // class_type.
            if(subjectId != -1) {
                paramsObj = new JSONObject();
                paramsObj.put("id", subjectId);
                paramsObj.put("class_type", subjectType);
                bodyRequestParams.put("task_class_attributes", paramsObj);
            }
            if(attachments != null) {
                bodyRequestParams.put("attachments", AttachmentsEncoder.encode(attachments));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!Check.isNullOrEmpty(assignedToTagType)) {
            // "task" means no tag is assigned
            if(assignedToTagType.equalsIgnoreCase("task")){
                assignedToTagType = "";
            }
            bodyRequestParams.put("tag_list", assignedToTagType);

        }
        return bodyRequestParams;
    }


}

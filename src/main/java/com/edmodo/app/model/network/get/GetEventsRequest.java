/*
 * Builds a GET request to the events endpoint for received events, sorted by start date in the
 * caller's direction and paged 10 per page. Each setter adds one URL parameter and returns the
 * same request, so calls can be chained before the request is sent. setInstitutionalEntity uses
 * the id-specific setters to turn a community, a parent flag and a role into school or district
 * filters.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class GetEventsRequest extends OneAPIRequest<List<Event>> {

    public static final String API_NAME = "events";

    public GetEventsRequest(String sortDirection, NetworkCallbackWithHeaders<List<Event>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("type", "received");
        addUrlParam("sort", "start_date");
        addUrlParam("sort_direction", sortDirection);
        addUrlParam("per_page", 10);
    }

    public GetEventsRequest setPage(int page) {
        addUrlParam("page", page);
        return this;
    }

    public GetEventsRequest setPerPage(int perPage) {
        addUrlParam("per_page", perPage);
        return this;
    }

    public GetEventsRequest setMaxTime(Date maxTime) {
        // The date is sent as the UTC-formatted string from DateUtil, not as a raw timestamp;
        // setMinTime does the same for min_time.
        addUrlParam("max_time", DateUtil.getUTCFormattedString(maxTime));
        return this;
    }

    public GetEventsRequest setMinTime(Date minTime) {
        addUrlParam("min_time", DateUtil.getUTCFormattedString(minTime));
        return this;
    }

    public GetEventsRequest setSchoolId(long schoolId) {
        addUrlParam("schools", schoolId);
        return this;
    }

    public GetEventsRequest setPublicSchoolId(long schoolId) {
        addUrlParam("public_schools", schoolId);
        return this;
    }

    public GetEventsRequest setParentSchoolId(long schoolId) {
        addUrlParam("parent_schools", schoolId);
        return this;
    }

    public GetEventsRequest setDistrictId(long districtId) {
        addUrlParam("districts", districtId);
        return this;
    }

    public GetEventsRequest setPublicDistrictId(long districtId) {
        addUrlParam("public_districts", districtId);
        return this;
    }

    public GetEventsRequest setParentDistrictId(long districtId) {
        addUrlParam("parent_districts", districtId);
        return this;
    }

    /**
     * Adds the public filter for a district or school, plus the private one for non-students or
     * for any user when hasParents is true; with hasParents true the parent filter is also added.
     * Example: a district with hasParents false and role student adds only public_districts. A
     * teacher gets districts and public_districts. Any role with hasParents true gets districts,
     * parent_districts and public_districts. Community types other than district and school add
     * nothing, and the request is returned unchanged.
     */
    public GetEventsRequest setInstitutionalEntity(Community community, boolean hasParents, int role) {
        long entityId = community.getEntityId();
        // Students only see public and parent events
        boolean includeCommunity = role != User.TYPE_STUDENT;
        switch (community.getType()) {
            case Community.TYPE_DISTRICT: // district
                if (hasParents) {
                    setDistrictId(entityId);
                    setParentDistrictId(entityId);
                } else if (includeCommunity) {
                    setDistrictId(entityId);
                }
                setPublicDistrictId(entityId);
                break;
            case Community.TYPE_SCHOOL: // school
                if (hasParents) {
                    setSchoolId(entityId);
                    setParentSchoolId(entityId);
                } else if (includeCommunity) {
                    setSchoolId(entityId);
                }
                setPublicSchoolId(entityId);
                break;
        }
        return this;
    }
}

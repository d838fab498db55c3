/*
 * Builds a paged GET to the "events" endpoint for received events sorted by start date. The
 * constructor fixes the type, sort and a default page size of 10, and the caller supplies the sort
 * direction. Each setter adds one query parameter and returns this, so filters can be chained onto
 * the new request before it is sent. setInstitutionalEntity uses the setters to choose district or
 * school filters from a community's type, a parent flag and a role id.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class GetEventsRequest extends OneAPIRequest<List<Event>> {

    public static final String API_NAME = "events";

    /**
     * sortValue is passed through unchanged as sort_direction; type and sort are fixed for every
     * instance.
     */
    public GetEventsRequest(String sortValue, NetworkCallbackWithHeaders<List<Event>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("type", "received");
        addUrlParam("sort", "start_date");
        addUrlParam("sort_direction", sortValue);
        addUrlParam("per_page", 10);
    }

    public GetEventsRequest setPage(int page) {
        addUrlParam("page", page);
        return this;
    }

    /**
     * Adds per_page again after the constructor's default of 10, so the result depends on how
     * addUrlParam treats a repeated key.
     */
    public GetEventsRequest setPerPage(int perPage) {
        addUrlParam("per_page", perPage);
        return this;
    }

    /**
     * Dates are sent as the UTC string that DateUtil produces, not as epoch numbers.
     */
    public GetEventsRequest setMaxTime(Date dateMax) {
        addUrlParam("max_time", DateUtil.getUTCFormattedString(dateMax));
        return this;
    }

    public GetEventsRequest setMinTime(Date dateMin) {
        addUrlParam("min_time", DateUtil.getUTCFormattedString(dateMin));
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
     * For a district with id 5: shouldAddParent true adds districts, parent_districts and
     * public_districts; false with roleId 3 adds districts and public_districts; false with roleId
     * 2 adds only public_districts. Schools follow the same pattern with the school keys. A type
     * matching neither case adds nothing. community is dereferenced first, so it must be non-null.
     */
    public GetEventsRequest setInstitutionalEntity(Community community,
            boolean shouldAddParent, int roleId) {
        long communityId = community.getEntityId();

        // Role id 2 drops the plain entity filter unless shouldAddParent is set, because the
        // parent branch is checked first.
        boolean shouldAddEntity = roleId != 2;
        switch (community.getType()) {
            case Community.TYPE_DISTRICT: // district
                if (shouldAddParent) {
                    setDistrictId(communityId);
                    setParentDistrictId(communityId);
                } else if (shouldAddEntity) {
                    setDistrictId(communityId);
                }
                setPublicDistrictId(communityId);
                break;
            case Community.TYPE_SCHOOL: // school
                if (shouldAddParent) {
                    setSchoolId(communityId);
                    setParentSchoolId(communityId);
                } else if (shouldAddEntity) {
                    setSchoolId(communityId);
                }
                setPublicSchoolId(communityId);
                break;
        }
        return this;
    }
}

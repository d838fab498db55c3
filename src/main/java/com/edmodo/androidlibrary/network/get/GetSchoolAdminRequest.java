/*
 * Builds a GET for a school's administrator record, passing the school id as the "school_id" query
 * parameter and delivering a SchoolAdministrator.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.SchoolAdministrator;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetSchoolAdminRequest extends OneAPIRequest<SchoolAdministrator> {

    public static final String API_NAME = "school_administrators";

    public GetSchoolAdminRequest(long schoolId, NetworkCallback<SchoolAdministrator> callback){

        super(Method.GET, API_NAME, callback);
        addUrlParam("school_id", schoolId);
    }

}

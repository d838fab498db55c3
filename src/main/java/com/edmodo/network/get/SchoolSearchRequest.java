package com.edmodo.network.get;

import com.edmodo.datastructures.School;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.SchoolsParser;

import java.util.ArrayList;

/**
 * Retrieves schools based on search parameters
 * <p/>
 * search parameters (string):
 *  school_name
 *  address
 *  city
 *  state
 *  zip
 *  search_param - Minimum of three alphanumeric characters, used in searching school name
 *  country_id
 *
 */
public class SchoolSearchRequest extends ZendmodoRequest<ArrayList<School>> {
    private static final String API_NAME = "schools";
    private static final String SEARCH_PARAM = "search_param";
    private static final String SCHOOL_NAME = "school_name";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP = "zip";
    private static final String COUNTRY_ID = "country_id";
    private static final int MIN_CHARS = 3;

    /**
     * The private constructor sets only the endpoint and parser; the public constructors add the
     * search parameters.
     */
    private SchoolSearchRequest(NetworkCallback<ArrayList<School>> callback) {
        // The parser reads the schools into an ArrayList, typed as a List.
        super(Method.GET, API_NAME,
                (com.edmodo.androidlibrary.parser.Parser<ArrayList<School>>)
                        (com.edmodo.androidlibrary.parser.Parser<?>) new SchoolsParser(),
                callback);
    }

    public SchoolSearchRequest(String searchQuery, NetworkCallback<ArrayList<School>> callback) {
        this(callback);

        // The server needs at least MIN_CHARS (3) alphanumeric characters, but this code does not
        // check the query.
        addUrlParam(SEARCH_PARAM, searchQuery);
    }

    /**
     * school must not be null. Each of its fields is sent as its own parameter.
     */
    public SchoolSearchRequest(School school, NetworkCallback<ArrayList<School>> callback) {
        this(callback);

        addUrlParam(SCHOOL_NAME, school.getName());
        addUrlParam(ADDRESS, school.getAddress());
        addUrlParam(CITY, school.getCity());
        addUrlParam(STATE, school.getState());
        addUrlParam(ZIP, school.getZip());
        addUrlParam(COUNTRY_ID, school.getCountryId());
    }
}

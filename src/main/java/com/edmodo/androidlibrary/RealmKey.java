/*
 * Holds the field-name strings for Realm queries, matching the m-prefixed fields of stored models.
 */
package com.edmodo.androidlibrary;

public class RealmKey {

    public static final String FIELD_ID = "mId";
    public static final String FIELD_PAGE = "mPage";
    public static final String FIELD_TYPE = "mType";
    public static final String FIELD_USER_ID = "mUserId";
}

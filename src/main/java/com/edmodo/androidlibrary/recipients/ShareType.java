/*
 * Lists the audiences a share can target. The selection screens choose their list fragment from
 * these values.
 */
package com.edmodo.androidlibrary.recipients;

public enum ShareType {
    ALL,
    PUBLIC,
    PEOPLE,
    PEOPLE_STUDENTS,
    CLASS,
    GROUP,
    CLASS_AND_GROUP,
    COMMUNITY,
    TOPIC,
    CONNECTIONS,
    SCHOOL,
    PUBLIC_SCHOOL,
    PARENT_SCHOOL,
    DISTRICT,
    PUBLIC_DISTRICT,
    PARENT_DISTRICT,
    PUBLIC_ALL_EDMODO,
}

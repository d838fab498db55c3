package com.edmodo.app.page.stream.recipients;

/**
 * Recipient audience kinds for a post or message. Each constant's comment describes the shape of
 * the matching 'share_type' value; the constants carry no data or behaviour of their own.
 */
public enum ShareType {

    ALL,                // For assignment with parcel type - 'share_type' can be 'all' for large groups

    PUBLIC,             // For assignment 'share_type' is null

    PEOPLE,             // For messages with privacy type - 'share_type' can have more than 0 people IDs

    PEOPLE_STUDENTS,    // For messages with privacy type - 'share_type' have only ['students']

    CLASS,              // For messages with privacy type - 'share_type' can have only one group ID

    GROUP,              // For messages with privacy type - 'share_type' can have more than 0 group IDs

    CLASS_AND_GROUP,    // For messages with privacy type - 'share_type' can have one or more group IDs and/or
                        // more than 1 people IDs

    COMMUNITY,          // For messages with privacy type - 'share_type' can have one or more community IDs.

    TOPIC,              // We used this share type to define a discussion topic.

    CONNECTIONS,        // We used this to mention a message is posted to 'my connections and me'

    SCHOOL,             // For messages with privacy type - 'share_type' can have one or more school IDs and/or
                        // more than 1 people IDs

    PUBLIC_SCHOOL,      // For messages with privacy type - 'share_type' can have one or more school IDs

    PARENT_SCHOOL,      // For messages with privacy type - 'share_type' can have one or more school ID,
                        // and 'parent' string

    DISTRICT,           // For messages with privacy type - 'share_type' can have one or more district IDs and/or
                        // more than 1 people IDs

    PUBLIC_DISTRICT,    // For messages with privacy type - 'share_type' can have one or more district IDs

    PARENT_DISTRICT,    // For messages with privacy type - 'share_type' can have one or more district IDs,
                        // and 'parent' string
    // For schools and school districts those excluded from the Edmodo community
    PUBLIC_ALL_EDMODO;
}

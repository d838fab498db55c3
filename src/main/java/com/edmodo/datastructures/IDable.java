package com.edmodo.datastructures;

/**
 * An interface for an object that can be identified in the database by its ID.
 */

public interface IDable {
    /**
     * The id used to identify the object in the database.
     */
    int getId();
}

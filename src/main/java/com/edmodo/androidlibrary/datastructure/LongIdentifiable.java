/*
 * Lets types such as GroupDB expose a numeric id through one getter.
 */
package com.edmodo.androidlibrary.datastructure;

public interface LongIdentifiable {
    public long getId();
}

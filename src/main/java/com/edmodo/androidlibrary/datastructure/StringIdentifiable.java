/*
 * Counterpart of LongIdentifiable for types whose id is a String.
 */
package com.edmodo.androidlibrary.datastructure;

public interface StringIdentifiable {
    public String getId();
}

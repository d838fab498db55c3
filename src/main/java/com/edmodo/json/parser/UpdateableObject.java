/*
 * Declares one method, setIsUpdate, which implementing objects must provide.
 */
package com.edmodo.json.parser;

public interface UpdateableObject {
    public void setIsUpdate();
}

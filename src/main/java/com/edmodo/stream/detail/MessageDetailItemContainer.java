/*
 * Binds a detail-list row from a wrapped item and its list position.
 */
package com.edmodo.stream.detail;

public interface MessageDetailItemContainer {

    void setItem(MessageDetailItemWrapper wrappedItem, int listPosition);
}

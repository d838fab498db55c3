/*
 * Gives link, file and library-item attachments one shared description accessor.
 */
package com.seltadex.edmodo.datastructures;

public interface NewPostItem {
    public String getDescription();
}

package com.edmodo.datastructures;

/**
 * A generic type for interface items that are used to construct new posts.
 */
public interface NewPostItem {
    /**
     * Text shown for this item when building a new post.
     */
    String getDescription();
}

package com.edmodo.app.page.common.view;

/**
 * Implemented by view holders that bind a single data item.
 */
public interface EdmodoViewHoldable<T> {
    /**
     * Called on every bind, so implementations must overwrite all state left over from the
     * previous item.
     */
    void setData(T data);
}

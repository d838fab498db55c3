/*
 * A contract for a view that fills itself from one data item of type T.
 */
package com.edmodo.androidlibrary.views;

public interface EdmodoViewHoldable<T> {
    void setData(T data);
}

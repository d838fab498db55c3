/*
 * Converts arrays and lists into delimited strings, JSON arrays and an ID-keyed SparseArray, and
 * checks arrays for emptiness.
 */
package com.edmodo.util;

import android.util.SparseArray;

import com.edmodo.datastructures.IDable;

import java.util.List;

import org.json.JSONArray;

/**
 * Contains utility methods for working with arrays.
 */
public final class ArrayUtil
{
    public static boolean isEmpty(Object[] array)
    {
        // A null array counts as empty, so callers need no separate null check.
        return array == null || array.length == 0;
    }

    /**
     * Joins without spaces, e.g. {1, 2, 3} gives "1,2,3"; an empty array gives an empty string.
     */
    public static String toCommaDelimitedString(int[] intArray)
    {
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < intArray.length; i++)
        {
            sb.append(intArray[i]);
            
            if (i < intArray.length - 1)
            {
                sb.append(',');
            }
        }
        
        return sb.toString();
    }
    
    public static String toCommaDelimitedString(String[] stringArray)
    {
        return toDelimitedString(stringArray, ",");
    }

    public static String toCommaDelimitedStringWithSpace(String[] stringArray)
    {
        return toDelimitedString(stringArray, ", ");
    }

    public static JSONArray toJSONArray(int[] intArray)
    {
        JSONArray jsonArray = new JSONArray();

        for (int i : intArray)
        {
            jsonArray.put(i);
        }

        return jsonArray;
    }
    
    public static JSONArray toJSONArray(String[] stringArray)
    {
        JSONArray jsonArray = new JSONArray();
        
        for (String s : stringArray)
        {
            jsonArray.put(s);
        }
        
        return jsonArray;
    }

    public static <T extends IDable> SparseArray<T> toSparseArray(List<T> list)
    {
        // Sized to the list so appending does not have to grow the storage.
        SparseArray<T> sparseArray = new SparseArray<T>(list.size());

        for (T t : list)
        {
            int id = t.getId();
            // append is cheapest when IDs arrive in ascending order; otherwise it acts like put,
            // so an item whose ID repeats an earlier one replaces it.
            sparseArray.append(id, t);
        }

        return sparseArray;
    }

    /**
     * Puts the delimiter only between items, never after the last, e.g. {"a", "b"} with ", " gives
     * "a, b".
     */
    private static String toDelimitedString(String[] stringArray, String delimiter)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < stringArray.length; i++)
        {
            sb.append(stringArray[i]);
            
            if (i < stringArray.length - 1)
            {
                sb.append(delimiter);
            }
        }

        return sb.toString();
    }
}

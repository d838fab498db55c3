package com.edmodo.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and fallbacks for values that may be missing.
 */
public final class Check {

    public interface Getter<T, R> {
        R get(T t);
    }

    private Check() {
    }

    public static boolean isNullOrEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(@Nullable Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * @return true if the text is null, empty or only whitespace.
     */
    public static boolean isNullOrBlank(@Nullable CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    @NonNull
    public static String orEmpty(@Nullable String text) {
        return text == null ? "" : text;
    }

    @NonNull
    public static <T> List<T> orEmpty(@Nullable List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    @NonNull
    public static <K, V> Map<K, V> orEmpty(@Nullable Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }

    public static <T> T orElse(@Nullable T value, T other) {
        return value == null ? other : value;
    }

    /**
     * @return the getter's result for the value, or null if the value is null.
     */
    @Nullable
    public static <T, R> R getOrNull(@Nullable T value, @NonNull Getter<T, R> getter) {
        return value == null ? null : getter.get(value);
    }
}

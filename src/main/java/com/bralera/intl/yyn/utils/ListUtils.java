package com.bralera.intl.yyn.utils;

import java.util.List;

/**
 * Null-safe list and array access: a null list has size 0, and reading a null list or array, or
 * an index outside it, gives null instead of throwing.
 */
public class ListUtils {

    /**
     * Static helpers only; no instances.
     */
    private ListUtils() {
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Same as {@link #size(List)}.
     */
    public static int sizeOf(List<?> list) {
        return size(list);
    }

    /**
     * Same as {@link #size(List)}.
     */
    public static int getSize(List<?> list) {
        return size(list);
    }

    /**
     * Same as {@link #size(List)}.
     */
    public static int count(List<?> list) {
        return size(list);
    }

    public static boolean isEmpty(List<?> list) {
        // A null list counts as empty.
        return size(list) == 0;
    }

    /**
     * The element at index, or null when the list is null or the index is out of range.
     */
    public static <T> T get(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        // A null element stored in the list also gives null, indistinguishable from a missing
        // index.
        return list.get(index);
    }

    /**
     * Same as {@link #get(List, int)}.
     */
    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }

    /**
     * Same as {@link #get(List, int)}.
     */
    public static <T> T safeGet(List<T> list, int index) {
        return get(list, index);
    }

    /**
     * Same as {@link #get(List, int)}.
     */
    public static <T> T getItemAt(List<T> list, int index) {
        return get(list, index);
    }

    /**
     * The array element at index, or null when the array is null or the index is out of range.
     */
    public static <T> T getElement(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return null;
        }
        // A null array element also gives null.
        return array[index];
    }

    /**
     * Same as {@link #getElement(Object[], int)}.
     */
    public static <T> T getItem(T[] array, int index) {
        // Overloads getItem(List, int). A bare null first argument matches both overloads and does
        // not compile, so cast it to choose one.
        return getElement(array, index);
    }
}

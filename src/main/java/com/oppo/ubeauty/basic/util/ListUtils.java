package com.oppo.ubeauty.basic.util;

import java.util.List;

public final class ListUtils {
    /**
     * Checks if collection is null or empty.
     * 
     * @param list
     * @return true if collection is null or empty.
     */
    public static <E> boolean isEmpty(final List<E> list) {
        // Callers can treat null and empty lists alike without a separate null check.
        return list == null || list.isEmpty();
    }
}

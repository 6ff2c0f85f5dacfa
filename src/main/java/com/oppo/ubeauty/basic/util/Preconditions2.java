/*
 * Guard checks that throw NullPointerException, IllegalStateException or IllegalArgumentException,
 * with no message, when a condition fails.
 */
package com.oppo.ubeauty.basic.util;

public final class Preconditions2 {
    /**
     * Returns the reference unchanged, so the check can sit inline in an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
    
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

}

package com.common.base;

/**
 * Stand-in for the outside utility library that LocalUser calls (not served): null-safe equality.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}

/*
 * Tests a value of any type for emptiness by checking its runtime type in turn.
 */
package com.cymevio.zgbx.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * True for null, an empty CharSequence, an empty Collection or Map and an array of length 0.
     * Everything else is not empty; numbers (0 included) and booleans are never empty.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        // Only length counts: a string of spaces is not empty.
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Array.getLength also covers primitive arrays such as int[], which an Object[] check
        // would not.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

}

/*
 * Gives one null-and-emptiness check for any object.
 */
package com.example.cy.qqxuechestudent.base;

import java.util.Collection;

public class ValueUtils {

    /**
     * 非null, 字符串和集合还须非空
     */
    public static boolean isNotEmpty(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof String) {
            return ((String) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        // Any other type, arrays and maps included, counts as not empty whenever it is non-null.
        return true;
    }
}

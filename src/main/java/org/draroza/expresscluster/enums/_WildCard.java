/*
 * Tests by reference whether a value occurs in an array of enum constants, returning false for an
 * empty array.
 */
package org.draroza.expresscluster.enums;

public class _WildCard {
    public static <E extends Enum<? super E>> boolean IsValueInEnum(E value, E[] values) {
        for (E en : values) {
            if (en == value) {
                return true;
            }
        }
        return false;
    }
}

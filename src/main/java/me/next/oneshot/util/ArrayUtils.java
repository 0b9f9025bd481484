/*
 * Holds a static array check.
 */
package me.next.oneshot.util;

public abstract class ArrayUtils {

    /**
     * Returns true only when the array has at least one element and all of them are 0, so an empty
     * array gives false.
     */
    public static boolean isAllZero(int[] arr) {
        if (arr.length < 1) {
            return false;
        }

        for (int num : arr) {
            if (num != 0) {
                return false;
            }
        }

        return true;
    }

}

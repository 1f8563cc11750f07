/*
 * Joins arrays and searches them. concatAll sizes one result from every input and copies them in
 * order, while contains scans linearly and passes each element comparison to
 * CommonUtils.equalsWithAllowedNull.
 */
package com.peldevo.foundation;

import java.util.Arrays;

public class ArrayUtils {


    public static <T> T[] concatAll(T[] first, T[]... rest) {

        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }

        // Arrays.copyOf keeps first's runtime component type, so the result is a real T[]; e.g.
        // lengths 2 and 3 give five slots, with rest copied from offset 2.
        T[] result = Arrays.copyOf(first, totalLength);

        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static <T> boolean contains(T[] array, T target) {

        if (array == null || array.length == 0) {
            return false;
        }

        for (T t : array) {
            if (CommonUtils.equalsWithAllowedNull(t, target)) {
                return true;
            }
        }

        return false;
    }

}

package app.text.arrays;

import core.ByteArrays;
import core.IntArrays;
import core.LongArrays;
import core.ShortArrays;

import collections.IterableJoiner;

/**
 * Wraps each primitive array as an iterable and joins it. The null check runs first, so neither
 * wrap nor the joiner ever receives null.
 */
class ArrayStringsBase extends ArrayStringsRoot {
    //region byteArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String byteArrayToString(final byte[] array) {
        // The trailing arguments are identical in all four methods. Keep them in step so every
        // array type formats the same way.
        return array != null ? IterableJoiner.joinToString(ByteArrays.wrap(array), ", ", "[", "]", 0, null, null, 56, null) : "null";
    }
    //endregion

    //region intArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String intArrayToString(final int[] array) {
        // Example: {-1, 0} gives "[-1, 0]", and a null array gives the four-letter string "null".
        return array != null ? IterableJoiner.joinToString(IntArrays.wrap(array), ", ", "[", "]", 0, null, null, 56, null): "null";
    }
    //endregion

    //region shortArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String shortArrayToString(final short[] array) {
        return array != null ? IterableJoiner.joinToString(ShortArrays.wrap(array), ", ", "[", "]", 0, null, null, 56, null): "null";
    }
    //endregion

    //region longArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String longArrayToString(final long[] array) {
        return array != null ? IterableJoiner.joinToString(LongArrays.wrap(array), ", ", "[", "]", 0, null, null, 56, null): "null";
    }
    //endregion

}

package app.text.arrays;

/**
 * Public entry point. ArrayStringsBase has package access, so code outside this package calls
 * these methods, which forward unchanged.
 */
public final class ArrayStrings extends ArrayStringsBase {
    //region byteArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String byteArrayToString(final byte[] array) {
        return ArrayStringsBase.byteArrayToString(array);
    }
    //endregion

    //region intArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String intArrayToString(final int[] array) {
        // Example: {1, 2, 3} gives "[1, 2, 3]" and an empty array gives "[]".
        return ArrayStringsBase.intArrayToString(array);
    }
    //endregion

    //region shortArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String shortArrayToString(final short[] array) {
        return ArrayStringsBase.shortArrayToString(array);
    }
    //endregion

    //region longArrayToString
    /**
     * If {@code array} is null, returns "null", otherwise returns contents of {@code array} separated by ", " and between prefix "[" and suffix "]".
     */
    public static String longArrayToString(final long[] array) {
        return ArrayStringsBase.longArrayToString(array);
    }
    //endregion

}

/*
 * Fills a public 1530-byte table once, in a static initializer, by copying bytes from a string
 * encoded as ISO-8859-1.
 */
package app.callerid;

public final class ByteTable {
    private static int flowSeed = 0;
    private static int flowState = 1;
    public static final byte[] DATA;

    /**
     * Throws any Throwable unchecked, because erasure of the generic type lets a checked exception
     * leave the initializer without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            byte[] source = "".getBytes("ISO-8859-1");
            byte[] bytes = new byte[1530];
            System.arraycopy(source, 0, bytes, 0, 1530);
            DATA = bytes;
            // Counter update whose result is never used
            int i = (flowSeed + 21) % 128;
            flowState = i;
            i %= 2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}

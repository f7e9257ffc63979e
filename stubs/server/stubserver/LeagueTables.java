// PLACEHOLDER written by the owner so the tests compile; the series-data helper replaces this file.
package stubserver;

public class LeagueTables {
    public static String build(String year, java.io.File yqlDir) throws Exception {
        throw new UnsupportedOperationException("placeholder");
    }
}

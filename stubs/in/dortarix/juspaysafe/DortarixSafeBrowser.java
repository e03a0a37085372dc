/*
 * Stand-in for the checkout SDK's payment browser (in.dortarix.juspaysafe, not served): only the
 * end-URL patterns that payment requests set.
 */
package in.dortarix.juspaysafe;

public class DortarixSafeBrowser {

    public static String[] endUrlRegexes;

    private DortarixSafeBrowser() {
    }
}

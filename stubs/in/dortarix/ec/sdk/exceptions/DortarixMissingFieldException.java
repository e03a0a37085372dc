/*
 * Stand-in for the checkout SDK's missing-field error (in.dortarix.ec.sdk, not served): names the
 * request fields that are absent.
 */
package in.dortarix.ec.sdk.exceptions;

import java.util.Collection;

public class DortarixMissingFieldException extends RuntimeException {

    public DortarixMissingFieldException(String field) {
        super("Missing field: " + field);
    }

    public DortarixMissingFieldException(Collection<String> fields) {
        super("Missing fields: " + String.join(", ", fields));
    }
}

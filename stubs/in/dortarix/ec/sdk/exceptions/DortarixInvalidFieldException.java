/*
 * Stand-in for the checkout SDK's invalid-field error (in.dortarix.ec.sdk, not served).
 */
package in.dortarix.ec.sdk.exceptions;

public class DortarixInvalidFieldException extends RuntimeException {

    public DortarixInvalidFieldException(String message) {
        super(message);
    }
}

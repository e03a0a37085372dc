/*
 * Stand-in for the checkout SDK's browser callback type (in.dortarix.juspaysafe, not served). No
 * caller in the project calls a member of it.
 */
package in.dortarix.juspaysafe;

public interface BrowserCallback {
}

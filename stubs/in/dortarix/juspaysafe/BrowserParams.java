/*
 * Stand-in for the checkout SDK's browser parameters (in.dortarix.juspaysafe, not served). No
 * caller in the project sets a member of it.
 */
package in.dortarix.juspaysafe;

public class BrowserParams {
}

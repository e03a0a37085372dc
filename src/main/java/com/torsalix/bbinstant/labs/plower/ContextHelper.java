/*
 * Supplies the AppContext that Plower.track requests and attaches to every tracked event.
 */
package com.torsalix.bbinstant.labs.plower;

public interface ContextHelper {
    AppContext prepare();
}

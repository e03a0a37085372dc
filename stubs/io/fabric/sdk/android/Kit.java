/*
 * Stand-in for Fabric's Kit (Fabric is not served).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (crash reporting can't be had here): a module that Fabric.with starts.
 */
public abstract class Kit {
}

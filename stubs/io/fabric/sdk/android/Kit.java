// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric is not served here).
// Not the real SDK: a kit is only a named part that Fabric.with logs.
package io.fabric.sdk.android;

/**
 * Empty in this stub, unlike Fabric's Kit, which declares abstract methods that each kit must
 * implement.
 */
public abstract class Kit {
}

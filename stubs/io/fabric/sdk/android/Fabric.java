// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric is not served here).
// Not the real SDK: it sends nothing anywhere; it logs which kits the app starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        StringBuilder names = new StringBuilder();
        for (Kit kit : kits) {
            names.append(names.length() == 0 ? "" : ", ").append(kit.getClass().getName());
        }
        Log.d("Fabric", "Initializing with kits: " + names);
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}

// Stand-in for Crashlytics' com.crashlytics.android.core.CrashlyticsCore (not served here).
// Not the real SDK: logged exceptions go to the log instead of Crashlytics' servers.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        Log.w("CrashlyticsCore", "Non-fatal exception logged", throwable);
    }
}

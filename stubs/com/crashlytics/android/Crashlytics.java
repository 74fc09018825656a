// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics kit (not served here).
// Not the real SDK: it installs no crash handler and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

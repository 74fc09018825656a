// Stand-in for OneSignal's com.onesignal.OneSignal push SDK (not served here).
// Not the real SDK: it registers with no push service; init() logs the chosen settings.
package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * startInit keeps only the context's package name; the chained setters merely store the display
 * mode and unsubscribe flag for init's log line.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getPackageName());
    }

    public static class Builder {

        private final String packageName;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(String packageName) {
            this.packageName = packageName;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            Log.d("OneSignal", "init for " + packageName + ": inFocusDisplaying=" + displayOption
                    + ", unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenNotificationsAreDisabled);
        }
    }
}

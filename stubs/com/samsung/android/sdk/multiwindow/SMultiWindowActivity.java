// Stand-in for Samsung's multi-window activity helper (a device feature, not served by any
// registry). It is only reached after SMultiWindow.initialize succeeds, which never happens
// here; it reports no zone and leaves intents unchanged.
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.content.Intent;

public class SMultiWindowActivity {
    public static final int ZONE_A = 1;
    public static final int ZONE_B = 2;

    public SMultiWindowActivity(Activity activity) {
    }

    /**
     * Fixed 0, neither zone; Samsung's helper reports the activity's zone.
     */
    public int getZoneInfo() {
        return 0;
    }

    public static Intent makeMultiWindowIntent(Intent intent, int zone) {
        return intent;
    }
}

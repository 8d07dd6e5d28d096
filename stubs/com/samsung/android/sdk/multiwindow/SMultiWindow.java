// Stand-in for Samsung's multi-window SDK (a device feature, not served by any registry).
// This device has no multi-window support: initialize always throws, so the app's intents
// go out unchanged.
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow {
    /**
     * Always throws here; Samsung's SDK returns normally on supported devices.
     */
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Multi-window is not supported on this device");
    }
}

// Stand-in for the Samsung mobile SDK's exception (not served by any registry): thrown
// when the device has no such feature, as on every device here.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}

/*
 * Turns a tap on a picker row into an onAppSelected call, looking the InstalledApp up in the
 * owner's list by the tapped index.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

class AppSelectListener implements DialogInterface.OnClickListener {
    final InstalledAppList owner;
    final AppSelectCallback callback;

    AppSelectListener(InstalledAppList owner, AppSelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // The index is the adapter position, which matches owner.apps because the adapter is built
        // over that same list.
        InstalledApp app = (InstalledApp) owner.apps.get(index);

        callback.onAppSelected(app);
    }
}

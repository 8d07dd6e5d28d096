/*
 * Installed-app picker callback that adds the chosen app as a value entry under the target string
 * to the record the activity is showing.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.AppSelectCallback;
import com.pelretix.passwordmanager.utility.InstalledApp;
import com.pelretix.passwordmanager.utility.SecureString;

class RecordSelectionListener implements AppSelectCallback {

    //
    //  Variables
    //
    final RecordActivity activity;
    final SecureString   target;

    //
    //  RecordSelectionListener Interface
    //
    RecordSelectionListener(RecordActivity activity, SecureString target) {
        this.activity = activity;
        this.target   = target;
    }

    //
    //  Callback function for when user selects app
    //
    @Override
    public void onAppSelected(InstalledApp info) {
        // The group is looked up again from the session by the activity's group and record ids
        // instead of being held here.
        Group group = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        // If the lookup returns null, the selection is dropped and the record is not refreshed.
        if(group!=null) {
            group.addValueEntry(target, info);
            activity.refreshRecord();
        }
    }

} 

//
//  End of File
//
